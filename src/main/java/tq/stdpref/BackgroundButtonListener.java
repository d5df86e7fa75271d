/*
 * Routes Background button clicks to the font panel, which opens a colour chooser and, unless
 * cancelled, stores the chosen RGB value.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackgroundButtonListener implements ActionListener
{
  private final FontPanel panel;

  BackgroundButtonListener(FontPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.jButtonBackground_actionPerformed(e);
  }
}                    //end class tq.stdpref.BackgroundButtonListener
