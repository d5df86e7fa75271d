/*
 * Converts paths written with backslashes to the local separator.
 */
package tq.utils;

import java.io.File;

/**
 * Turns the client's backslash paths into this system's.
 */
public class UnixNames
{
  /**
   * @param sPath path with backslash separators
   * @return the path with each backslash turned into this system's file separator
   */
  public static String localString(String sPath)
  {
    // On Unix, "images\key.png" becomes "images/key.png"; on Windows the path is unchanged.
    return(sPath.replace('\\', File.separatorChar));
  }
}                               //end class UnixNames
