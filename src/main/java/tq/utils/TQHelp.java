/*
 * A thread that opens the help viewer at one topic. Starting it only queues the work on the Swing
 * event thread. There the help set is loaded, a broker is pointed at the owner's window and the
 * topic, and the viewer is shown.
 */
package tq.utils;

import java.awt.Component;
import java.awt.Window;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

/**
 * Opens the help viewer on the shipped help set at one topic.
 */
public class TQHelp extends Thread
{
  /**
   * Class path name of the shipped help set.
   */
  public static final String sHelpSetName = "help/settings.hs";

  private Component cOwner;
  private String sTopic;

  /**
   * Construct the help thread.
   * @param cOwner component whose window activates the viewer
   * @param sTopic help topic id
   */
  public TQHelp(Component cOwner, String sTopic)
  {
    this.cOwner = cOwner;
    this.sTopic = sTopic;
  }

  /**
   * Open the viewer on the event thread.
   */
  public void run()
  {
    // All help work runs on the event thread, as Swing requires, so the thread running this ends
    // at once.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          ClassLoader clHelp = TQHelp.class.getClassLoader();
          // The help set is loaded anew on every request, through this class's class loader.
          HelpSet hsMain = new HelpSet(clHelp, HelpSet.findHelpSet(clHelp, sHelpSetName));
          DefaultHelpBroker hbMain = new DefaultHelpBroker(hsMain);
          // With the modal dialog as activation window, the viewer is a dialog it owns and can
          // be used beside it.
          hbMain.setActivationWindow(cOwner instanceof Window ? (Window)cOwner
                                     : SwingUtilities.getWindowAncestor(cOwner));
          hbMain.setCurrentID(sTopic);
          hbMain.setDisplayed(true);
        }
        catch (Exception e)
        {
          // Any failure is logged here instead of reaching the caller, and no viewer is shown.
          TQDebug.printStackTrace(e);
        }
      }
    });
  }                             //end run
}                               //end class TQHelp
