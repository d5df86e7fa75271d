/*
 * Shows the client's error messages in a modal JOptionPane box.
 */
package tq.utils;

import javax.swing.JOptionPane;

/**
 * The client's message boxes.
 */
public class TQOptionPane
{
  /**
   * Show a modal error message box.
   * @param sMessage message
   * @param sTitle title
   */
  public static void showError(String sMessage, String sTitle)
  {
    // With no parent the box is centred on the screen, and the call returns once the box is
    // closed.
    JOptionPane.showMessageDialog(null, sMessage, sTitle, JOptionPane.ERROR_MESSAGE);
  }
}                               //end class TQOptionPane
