/*
 * Reads a layouts.xml into a list of layoutItem objects, one per layout element with its display
 * name and file. parse fills the list and getLayouts hands it out.
 */
package tq.inpdev;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tq.utils.TQDebug;

/**
 * Reads the input devices listed in a layouts.xml:
 * &lt;layouts&gt;&lt;layout name="US English" file="engkbd.xml"/&gt;...&lt;/layouts&gt;
 */
public class LayoutParser
{
  private String sFileName;
  /**
   * Never cleared, so each successful parse appends to the items already read.
   */
  private ArrayList aLayouts = new ArrayList();

  /**
   * @param sFileName path of the layouts.xml
   */
  public LayoutParser(String sFileName)
  {
    this.sFileName = sFileName;
  }

  /**
   * Read the file into layout items.
   * @return false, if the file is missing or not well formed
   */
  public boolean parse()
  {
    try
    {
      // Every layout element in the document is read, at any depth, in document order.
      NodeList nlLayouts = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(sFileName)).getElementsByTagName("layout");
      for (int iIndex = 0; iIndex < nlLayouts.getLength(); iIndex++)
      {
        Element eLayout = (Element)nlLayouts.item(iIndex);
        layoutItem liItem = new layoutItem();
        liItem.sLayoutName = eLayout.getAttribute("name");
        liItem.sLayoutFile = eLayout.getAttribute("file");
        aLayouts.add(liItem);
      }
      return(true);
    }
    catch (Exception e)
    {
      // On failure the list keeps whatever it held before.
      TQDebug.TQLogger.warning("Unable to read layouts from " + sFileName + ": " + e);
      return(false);
    }
  }                             //end parse

  /**
   * @return the layout items read by parse
   */
  public ArrayList getLayouts()
  {
    // Returns the list itself, so changes made by the caller show up here.
    return(aLayouts);
  }
}                               //end class LayoutParser
