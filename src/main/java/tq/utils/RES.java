/*
 * Looks up the translation of a source-language text, using the text itself as the key.
 */
package tq.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts. Each text is its own key in the bundle tq.utils.texts for the current locale.
 */
public class RES
{
  /**
   * The text for the current locale.
   * @param sText text in the source language
   * @return the bundle's text, or the text itself where no bundle holds it
   */
  public static String s(String sText)
  {
    try
    {
      return(ResourceBundle.getBundle("tq.utils.texts").getString(sText));
    }
    catch (MissingResourceException e)
    {
      // A missing bundle and a missing key both end here, so the source text is shown
      // untranslated.
      return(sText);
    }
  }                             //end s
}                               //end class RES
