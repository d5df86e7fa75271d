/*
 * Routes background check box clicks to the font panel, which enables or disables the Background
 * button to match and stores the flag.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableCheckBoxListener implements ActionListener
{
  private final FontPanel panel;

  EnableCheckBoxListener(FontPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.jCheckBoxEnable_actionPerformed(e);
  }
}                    //end class tq.stdpref.EnableCheckBoxListener
