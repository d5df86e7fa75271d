/*
 * Routes Cancel button clicks to the preferences dialog, which records "cancel" as its result,
 * then hides or disposes itself.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
  private final DefaultPreferences dialog;

  CancelButtonListener(DefaultPreferences dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.jButtonCancel_actionPerformed(e);
  }
}                    //end class tq.stdpref.CancelButtonListener
