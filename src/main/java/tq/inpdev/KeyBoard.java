/*
 * Holds the keys of one layout in key units and draws them, scaled to fit a component, between two
 * miniature hand images. KbdParser fills it through addKey, which also grows the board's extent.
 * The caller then sets the fonts, the scale, the hand images, the learned state and the example
 * key before calling drawOptionKeyboard, which reads all of this state on each paint. setFont
 * resets the scaled font, so setScaleFactor has to come after it.
 */
package tq.inpdev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;

import tq.utils.FontInfo;

/**
 * The keys of one layout, with their labels and places, and the drawing of the whole keyboard.
 */
public class KeyBoard
{
  /**
   * Width of each miniature hand, in keys.
   */
  private static final float HAND_WIDTH = 2;

  /**
   * One key. Places and sizes are in keys.
   */
  private static class Key
  {
    /**
     * Only one-character labels can match a typed character.
     */
    String sLabel;
    float fX, fY, fWidth, fHeight;
    Image imgKey;
    /**
     * False until learnAllKeys marks it; labels of unlearned keys are drawn grey.
     */
    boolean bLearned;
  }

  private ArrayList alKeys = new ArrayList();
  /**
   * Right and bottom edges of the furthest key, in keys; both start at 0 and only grow.
   */
  private float fBoardWidth, fBoardHeight;

  private FontInfo fiLabel, fiExample;
  /**
   * The label font actually used for drawing, derived from the font in fiLabel.
   */
  private Font fScaledFont;
  private Image imgLeftHands, imgRightHands;
  /**
   * Character whose key is highlighted; 0 means none.
   */
  private char cExampleKey;

  /**
   * An empty keyboard with its own font: Dialog 12, black, no background.
   */
  public KeyBoard()
  {
    FontInfo fiDefault = new FontInfo();
    fiDefault.fFont = new Font("Dialog", Font.PLAIN, 12);
    fiDefault.cForeground = Color.black;
    // bShowBackground stays false, so this background colour is never filled in.
    fiDefault.cBackground = Color.white;
    setFont(fiDefault, fiDefault);
  }

  /**
   * Add a key.
   */
  void addKey(String sLabel, float fX, float fY, float fWidth, float fHeight, Image imgKey)
  {
    Key kNew = new Key();
    kNew.sLabel = sLabel;
    kNew.fX = fX;
    kNew.fY = fY;
    kNew.fWidth = fWidth;
    kNew.fHeight = fHeight;
    kNew.imgKey = imgKey;
    alKeys.add(kNew);
    // Example: a key at x 13 with width 2 makes the board at least 15 keys wide.
    fBoardWidth = Math.max(fBoardWidth, fX + fWidth);
    fBoardHeight = Math.max(fBoardHeight, fY + fHeight);
  }                             //end addKey

  /**
   * Set the fonts and colours, unscaled.
   * @param fiLabel font and colours of the key labels
   * @param fiExample font and colours of the example key
   */
  public void setFont(FontInfo fiLabel, FontInfo fiExample)
  {
    this.fiLabel = fiLabel;
    this.fiExample = fiExample;
    fScaledFont = fiLabel.fFont;
  }

  /**
   * Scale the label font.
   * @param gScreen graphics context
   * @param fScaleFactor factor on the font size
   */
  public void setScaleFactor(Graphics gScreen, float fScaleFactor)
  {
    // Scaling always starts from the unscaled font, so repeated calls do not compound: size 12
    // with factor 1.5 gives 18.
    fScaledFont = fiLabel.fFont.deriveFont(fiLabel.fFont.getSize2D() * fScaleFactor);
  }

  /**
   * @param imgLeftHands left miniature hands
   * @param imgRightHands right miniature hands
   */
  public void loadImages(Image imgLeftHands, Image imgRightHands)
  {
    this.imgLeftHands = imgLeftHands;
    this.imgRightHands = imgRightHands;
  }

  /**
   * Mark every key learned or not learned.
   * @param bLearned true, if learned
   */
  public void learnAllKeys(boolean bLearned)
  {
    for (int iIndex = 0; iIndex < alKeys.size(); iIndex++)
    {
      ((Key)alKeys.get(iIndex)).bLearned = bLearned;
    }
  }

  /**
   * @param cKey the key to mark as example, 0 for none
   */
  public void setExampleKey(char cKey)
  {
    cExampleKey = cKey;
  }

  /**
   * Is this the key of the character? Only keys with a one-character label have one.
   */
  private static boolean isKeyOf(Key kItem, char cKey)
  {
    // The comparison ignores case, so 'q' matches the key labelled "Q"; labels such as "Shift"
    // never match.
    return(cKey != 0 && kItem.sLabel.length() == 1
           && Character.toLowerCase(kItem.sLabel.charAt(0)) == Character.toLowerCase(cKey));
  }

  /**
   * Draw the whole keyboard, with the miniature hands beside it, fitted into the component.
   * @param cTarget component drawn on
   * @param gScreen its graphics context
   * @param cPressed key shown pressed, 0 for none
   */
  public void drawOptionKeyboard(Component cTarget, Graphics gScreen, char cPressed)
  {
    float fTotalWidth = fBoardWidth + 2 * HAND_WIDTH;
    // The unit is the largest key size that fits both ways inside a 5-pixel margin. For a board 15
    // by 5 in a 400 by 200 component, the total width is 19 keys, which gives min(390/19, 190/5) =
    // 20.5 pixels per key, with left 5 and top 48. The height counts as at least 1, so an empty
    // board does not divide by zero.
    float fUnit = Math.min((cTarget.getWidth() - 10) / fTotalWidth,
                           (cTarget.getHeight() - 10) / Math.max(fBoardHeight, 1));
    int iLeft = (int)((cTarget.getWidth() - fTotalWidth * fUnit) / 2);
    int iTop = (int)((cTarget.getHeight() - fBoardHeight * fUnit) / 2);
    int iBoardLeft = iLeft + (int)(HAND_WIDTH * fUnit);
    // The hands are stretched to the board's full height.
    int iHandHeight = (int)(fBoardHeight * fUnit);

    gScreen.drawImage(imgLeftHands, iLeft, iTop, (int)(HAND_WIDTH * fUnit), iHandHeight, cTarget);
    gScreen.drawImage(imgRightHands, iBoardLeft + (int)(fBoardWidth * fUnit), iTop,
                      (int)(HAND_WIDTH * fUnit), iHandHeight, cTarget);

    gScreen.setFont(fScaledFont);
    FontMetrics fmLabel = gScreen.getFontMetrics();
    for (int iIndex = 0; iIndex < alKeys.size(); iIndex++)
    {
      Key kItem = (Key)alKeys.get(iIndex);
      int iX = iBoardLeft + (int)(kItem.fX * fUnit);
      int iY = iTop + (int)(kItem.fY * fUnit);
      // One pixel less than the slot leaves a gap between neighbouring keys.
      int iWidth = (int)(kItem.fWidth * fUnit) - 1;
      int iHeight = (int)(kItem.fHeight * fUnit) - 1;
      // The example key and the pressed key get the same highlight.
      boolean bExample = isKeyOf(kItem, cExampleKey) || isKeyOf(kItem, cPressed);
      // Only the colours and background flag of fiExample are used; every label is drawn in
      // fScaledFont.
      FontInfo fiKey = bExample ? fiExample : fiLabel;

      if (bExample)
      {
        gScreen.setColor(Color.yellow);
        gScreen.fillRect(iX, iY, iWidth, iHeight);
      }
      else if (fiKey.bShowBackground)
      {
        gScreen.setColor(fiKey.cBackground);
        gScreen.fillRect(iX, iY, iWidth, iHeight);
      }
      // The key image is drawn over the fill, so the fill shows only where the image lets it
      // through.
      gScreen.drawImage(kItem.imgKey, iX, iY, iWidth, iHeight, cTarget);

      // Keys not learned yet are greyed.
      gScreen.setColor(kItem.bLearned ? fiKey.cForeground : Color.gray);
      // Centres the label: half the spare width goes to the left, and the baseline sits so the
      // ascent and descent fall evenly around the key's middle.
      gScreen.drawString(kItem.sLabel, iX + (iWidth - fmLabel.stringWidth(kItem.sLabel)) / 2,
                         iY + (iHeight + fmLabel.getAscent() - fmLabel.getDescent()) / 2);
    }
  }                             //end drawOptionKeyboard
}                               //end class KeyBoard
