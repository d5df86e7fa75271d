/*
 * Gives the client one shared logger named "tq" and a way to log throwables.
 */
package tq.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client's log.
 */
public class TQDebug
{
  public static Logger TQLogger = Logger.getLogger("tq");

  /**
   * Log a throwable with its stack trace.
   * @param t what was thrown
   */
  public static void printStackTrace(Throwable t)
  {
    // Logged at SEVERE with the stack trace attached.
    TQLogger.log(Level.SEVERE, t.toString(), t);
  }
}                               //end class TQDebug
