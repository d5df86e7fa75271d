/*
 * Routes Font button clicks to the font panel, which opens its font chooser and, if a font is
 * picked, refits the sample.
 */
package tq.stdpref;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontButtonListener implements ActionListener
{
  private final FontPanel panel;

  FontButtonListener(FontPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.jButtonFont_actionPerformed(e);
  }
}                    //end class tq.stdpref.FontButtonListener
