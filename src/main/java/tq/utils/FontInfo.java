/*
 * Bundles a pane's font, its two colours and whether its background is filled. createInfo builds
 * one from the five preference items of a pane, reading the colours as RGB ints.
 */
package tq.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The font and colours of one pane.
 */
public class FontInfo
{
  public Font fFont;
  public Color cForeground;
  public Color cBackground;
  /**
   * False unless set, so a new FontInfo fills no background.
   */
  public boolean bShowBackground;

  /**
   * Build the font information from the pane's preference items.
   * @param pFontName font name preference
   * @param pFontSize font size preference
   * @param pForeground foreground colour preference, an RGB int
   * @param pBackgroundEnabled whether background is shown preference, may be null
   * @param pBackground background colour preference, an RGB int
   * @param gScreen graphics context, may be null
   * @return the font information
   */
  public static FontInfo createInfo(PreferenceItem pFontName, PreferenceItem pFontSize,
                                    PreferenceItem pForeground, PreferenceItem pBackgroundEnabled,
                                    PreferenceItem pBackground, Graphics gScreen)
  {
    FontInfo fiNew = new FontInfo();
    // If the size is not an integer, getInt throws and the exception leaves createInfo.
    fiNew.changeFont(gScreen, pFontName.getString(), pFontSize.getInt());
    // The int's low 24 bits give red, green and blue, and the colour is opaque.
    fiNew.cForeground = new Color(pForeground.getInt());
    fiNew.cBackground = new Color(pBackground.getInt());
    // No item means no background.
    fiNew.bShowBackground = (pBackgroundEnabled != null) && pBackgroundEnabled.getBoolean();
    return(fiNew);
  }                             //end createInfo

  /**
   * Change to the plain font of that name and size.
   * @param gScreen graphics context, may be null
   * @param sName font name
   * @param iSize font size
   */
  public void changeFont(Graphics gScreen, String sName, int iSize)
  {
    fFont = new Font(sName, Font.PLAIN, iSize);
  }
}                               //end class FontInfo
