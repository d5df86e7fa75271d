/*
 * Routes Foreground button clicks to the font panel, which opens a colour chooser and, unless
 * cancelled, stores the chosen RGB value.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForegroundButtonListener implements ActionListener
{
  private final FontPanel panel;

  ForegroundButtonListener(FontPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.jButtonForeground_actionPerformed(e);
  }
}                    //end class tq.stdpref.ForegroundButtonListener
