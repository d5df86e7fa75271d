/*
 * Routes OK button clicks to the preferences dialog, which records "ok" as the result that
 * showPreferences returns, then closes.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OKButtonListener implements ActionListener
{
  private final DefaultPreferences dialog;

  OKButtonListener(DefaultPreferences dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.jButtonOK_actionPerformed(e);
  }
}                    //end class tq.stdpref.OKButtonListener
