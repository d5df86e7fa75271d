/*
 * Caches key and hand images by file name, so every keyboard shares one Image per file, and lets a
 * MediaTracker wait for all of them. getImage creates missing entries on demand, while loadImages
 * registers only the images cached so far. loadImages therefore has to run after the keyboards
 * have requested their images.
 */
package tq.inpdev;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.LinkedHashMap;

import tq.utils.UnixNames;

/**
 * The images that keyboards use, each loaded once from the images folder under the base path.
 */
public class keyCache
{
  private String sImagePath;
  /**
   * Insertion order fixes the tracker ids: the left hands get 0, the right hands 1, and later
   * images follow in order of first request.
   */
  private LinkedHashMap hmImages = new LinkedHashMap();
  private Image imgLeftMiniHands;
  private Image imgRightMiniHands;

  /**
   * @param sBasePath folder that holds the images folder
   */
  public keyCache(String sBasePath)
  {
    // The base path must end with a separator; the backslash becomes the local separator when an
    // image is loaded.
    sImagePath = sBasePath + "images\\";
    imgLeftMiniHands = getImage("lminihands.png");
    imgRightMiniHands = getImage("rminihands.png");
  }

  /**
   * The named image, created on the first request.
   * @param sName file name in the images folder
   * @return the image
   */
  public Image getImage(String sName)
  {
    Image imgItem = (Image)hmImages.get(sName);
    if (imgItem == null)
    {
      // The toolkit returns at once and loads the image later, which is why loadImages exists.
      imgItem = Toolkit.getDefaultToolkit().getImage(UnixNames.localString(sImagePath + sName));
      hmImages.put(sName, imgItem);
    }
    return(imgItem);
  }                             //end getImage

  /**
   * Register every image with the tracker, with the ids 0 to n-1.
   * @param mtWatcher media tracker
   * @return n, the number of images
   */
  public int loadImages(MediaTracker mtWatcher)
  {
    int iId = 0;
    for (Object imgItem : hmImages.values())
    {
      mtWatcher.addImage((Image)imgItem, iId++);
    }
    return(iId);
  }                             //end loadImages

  public Image getLeftMiniHands()
  {
    return(imgLeftMiniHands);
  }

  public Image getRightMiniHands()
  {
    return(imgRightMiniHands);
  }
}                               //end class keyCache
