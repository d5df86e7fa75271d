package tq.client;

import javax.swing.JPanel;

/**
 * The client's main panel. Only what the preferences dialog reads is here.
 */
public class ClientPanel extends JPanel
{
  /**
   * True when the client runs as a skill evaluator.
   */
  public static boolean IsSkillEvaluator;
}                               //end class ClientPanel
