/*
 * Turns one layout XML file into a KeyBoard. parse reads the whole file and places each key from
 * its row index and the running sum of the widths before it in that row. It stores the keyboard
 * only when every step succeeded, and getKeyboard then hands it out. Images come from the given
 * keyCache, and one image is shared by all keys of the file.
 */
package tq.inpdev;

import java.awt.Image;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tq.utils.TQDebug;

/**
 * Reads one layout file into a KeyBoard:
 * &lt;keyboard image="key.png"&gt;&lt;row indent="0"&gt;&lt;key label="Q" width="1" height="1"/&gt;...
 * Rows are one key high and stacked from the top; keys are placed left to right from the row's
 * indent. Widths, heights and indents are in keys and default to 1, 1 and 0.
 */
public class KbdParser
{
  private String sFileName;
  private keyCache kcKeys;
  private KeyBoard kbBoard;

  /**
   * @param sFileName path of the layout file
   * @param kcKeys cache of the key images
   */
  public KbdParser(String sFileName, keyCache kcKeys)
  {
    this.sFileName = sFileName;
    this.kcKeys = kcKeys;
  }

  /**
   * Read the file into a keyboard.
   * @return false, if the file is missing or not a valid layout
   */
  public boolean parse()
  {
    try
    {
      Element eBoard = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(sFileName)).getDocumentElement();
      KeyBoard kbNew = new KeyBoard();
      Image imgKey = kcKeys.getImage(eBoard.getAttribute("image"));
      NodeList nlRows = eBoard.getElementsByTagName("row");
      for (int iRow = 0; iRow < nlRows.getLength(); iRow++)
      {
        Element eRow = (Element)nlRows.item(iRow);
        // The row starts at its indent, in keys.
        float fX = getSize(eRow, "indent", 0);
        NodeList nlKeys = eRow.getElementsByTagName("key");
        for (int iKey = 0; iKey < nlKeys.getLength(); iKey++)
        {
          Element eKey = (Element)nlKeys.item(iKey);
          float fWidth = getSize(eKey, "width", 1);
          // The row's index is the key's y, so rows are stacked one key apart whatever the key
          // heights are.
          kbNew.addKey(eKey.getAttribute("label"), fX, iRow, fWidth, getSize(eKey, "height", 1),
                       imgKey);
          // Keys are placed edge to edge: with indent 0.5 and widths 1 and 1.5, the keys start at
          // 0.5 and 1.5, and the next one would start at 3.
          fX += fWidth;
        }
      }
      // The field is set only after the whole file was read, so a failed parse keeps the keyboard
      // of an earlier successful one, or null.
      kbBoard = kbNew;
      return(true);
    }
    catch (Exception e)
    {
      TQDebug.TQLogger.warning("Unable to read the layout " + sFileName + ": " + e);
      return(false);
    }
  }                             //end parse

  /**
   * @return the number in the attribute, or the default where it is missing
   */
  private static float getSize(Element eItem, String sAttribute, float fDefault)
  {
    return(eItem.hasAttribute(sAttribute) ? Float.parseFloat(eItem.getAttribute(sAttribute))
           : fDefault);
  }

  /**
   * @return the keyboard read by parse
   */
  public KeyBoard getKeyboard()
  {
    // Null until a parse has succeeded.
    return(kbBoard);
  }
}                               //end class KbdParser
