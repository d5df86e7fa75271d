/*
 * Routes Defaults button clicks to the preferences dialog, which records "default" as the result
 * that showPreferences returns, then closes.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultButtonListener implements ActionListener
{
  private final DefaultPreferences dialog;

  DefaultButtonListener(DefaultPreferences dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.jButtonDefault_actionPerformed(e);
  }
}                    //end class tq.stdpref.DefaultButtonListener
