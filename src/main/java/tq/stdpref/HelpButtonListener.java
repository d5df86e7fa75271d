/*
 * Routes Help button clicks to the preferences dialog, which shows the settings help topic only
 * when a help set was given.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener
{
  private final DefaultPreferences dialog;

  HelpButtonListener(DefaultPreferences dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.jButtonHelp_actionPerformed(e);
  }
}                    //end class tq.stdpref.HelpButtonListener
