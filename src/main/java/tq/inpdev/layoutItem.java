package tq.inpdev;

/**
 * One input device listed in a layouts.xml.
 */
public class layoutItem
{
  /**
   * Name shown to the user.
   */
  public String sLayoutName;
  /**
   * Layout file, relative to the layouts.xml.
   */
  public String sLayoutFile;
}                               //end class layoutItem
