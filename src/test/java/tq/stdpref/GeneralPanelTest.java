/*
 * Tests for the General tab. Each test drives a real preferences dialog through PrefsDriver,
 * changes or inspects its controls, and checks the PreferenceItem values written into the list the
 * dialog was given. Controls are found through the text of the label that names them, so a row the
 * dialog hides yields null rather than a component. The static ClientPanel.IsSkillEvaluator flag
 * and any open windows are shared between tests, so tearDown resets both after every test.
 */
package tq.stdpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import tq.client.ClientPanel;

/**
 * The General tab and the test period.
 */
public class GeneralPanelTest
{
  /**
   * Runs after every test, even a failed one, so a test that sets the skill-evaluator flag or
   * leaves a dialog open cannot affect the next test.
   */
  @After
  public void tearDown() throws Exception
  {
    ClientPanel.IsSkillEvaluator = false;
    PrefsDriver.closeAll();
  }

  /**
   * @return the control of the shown label, or null where the label is not shown
   */
  private static Component labelled(PrefsDriver pdDialog, String sLabel)
  {
    // Only showing labels count, so a row hidden for a missing item or audience gives null; the
    // match is on the exact text, colon included.
    for (JLabel jlItem : PrefsDriver.all(pdDialog.dlgPref, JLabel.class))
      if (jlItem.isShowing() && sLabel.equals(jlItem.getText()))
        return(jlItem.getLabelFor());
    return(null);
  }

  private static JTextField field(PrefsDriver pdDialog, String sLabel)
  {
    return((JTextField)labelled(pdDialog, sLabel));
  }

  private static JComboBox combo(PrefsDriver pdDialog, String sLabel)
  {
    return((JComboBox)labelled(pdDialog, sLabel));
  }

  /**
   * Error boxes are told apart from other dialogs by their title alone.
   */
  private static boolean isErrorBox(Window wItem)
  {
    return(wItem instanceof JDialog && "TQClient".equals(((JDialog)wItem).getTitle()));
  }

  @Test
  public void generalControlsWriteTheirItems() throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    JComboBox jcbLength = combo(pdDialog, "Course Length:");
    JComboBox jcbAudience = combo(pdDialog, "Target Audience:");
    assertEquals(Arrays.asList("Adult", "Child"),
                 Arrays.asList(jcbAudience.getItemAt(0), jcbAudience.getItemAt(1)));
    assertEquals(2, jcbAudience.getItemCount());
    // All edits run in one event-thread task, and each control writes its item at once, so the
    // asserts below can read the list as soon as invokeAndWait returns.
    PrefsDriver.edt(() ->
    {
      pdDialog.button("Keys per Minute (KPM)").doClick();
      // The second character is an escaped non-ASCII digit five; the stored value 45 below shows
      // that it is turned into an ASCII 5.
      field(pdDialog, "Target Speed:").setText("4\uff15");
      jcbLength.setSelectedItem("Short");
      jcbAudience.setSelectedItem("Child");
      // ErrorBeep and ControlSounds start as true in the example list, so one click each turns
      // them to false; the KPM button likewise turns WordPerMinute from true to false.
      pdDialog.button("Enable error beep").doClick();
      pdDialog.button("Enable control sounds").doClick();
    });
    assertEquals("false", pdDialog.value("WordPerMinute"));
    assertEquals("45", pdDialog.value("TargetSpeed"));
    assertEquals("Short", pdDialog.value("CourseLength"));
    assertEquals("Child", pdDialog.value("TargetAudience"));
    assertEquals("false", pdDialog.value("ErrorBeep"));
    assertEquals("false", pdDialog.value("ControlSounds"));
  }

  @Test
  public void targetSpeedDropsOtherCharactersWithOneError() throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    JTextField jtfSpeed = field(pdDialog, "Target Speed:");
    // Setting this text opens a modal error box, so the step is queued with invokeLater;
    // invokeAndWait would block the test thread until the box closed.
    PrefsDriver.later(() -> jtfSpeed.setText("4x5y"));
    Window wError = PrefsDriver.waitWindow(GeneralPanelTest::isErrorBox);
    PrefsDriver.edt(PrefsDriver.button(wError, "OK")::doClick);
    // Gives any second error box time to appear: the text holds two bad characters, x and y, yet
    // only one box may show, and both characters are dropped, leaving 45.
    Thread.sleep(500);
    for (Window wItem : Window.getWindows())
      assertFalse(wItem.isShowing() && isErrorBox(wItem));
    assertEquals("45", pdDialog.value("TargetSpeed"));
  }

  @Test
  public void rowsWithoutTheirItemOrAudiencesAreHidden() throws Exception
  {
    // Both items are missing from the list, so both rows are hidden.
    PrefsDriver pdDialog = PrefsDriver.open(false, "Typing", "false",
      PrefsDriver.exampleListWithout("CourseLength", "TargetAudience"), PrefsDriver.AUDIENCE,
      null, new ClientPanel());
    assertNull(combo(pdDialog, "Course Length:"));
    assertNull(combo(pdDialog, "Target Audience:"));
    PrefsDriver.closeAll();

    // Now both items exist, but the audience array holds a single entry, so only the audience row
    // is hidden.
    pdDialog = PrefsDriver.open(false, "Typing", "false", PrefsDriver.exampleList(),
                                new String[] {"Adult"}, null, new ClientPanel());
    assertNotNull(combo(pdDialog, "Course Length:"));
    assertNull(combo(pdDialog, "Target Audience:"));
  }

  @Test
  public void skillEvaluatorTestPeriodTakesDigitsOnly() throws Exception
  {
    ClientPanel.IsSkillEvaluator = true;
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    JTextField jtfPeriod = field(pdDialog, "Test Period (seconds)");
    // A non-ASCII nine followed by an ASCII 0 is stored as 90.
    PrefsDriver.edt(() -> jtfPeriod.setText("\uff19" + "0"));
    assertEquals("90", pdDialog.value("TestPeriod"));
  }

  /**
   * Opens and closes its own dialog, so it can be called several times in one test.
   */
  private static boolean hasTestPeriod(String sCourse, ArrayList alItems, ClientPanel cpClient)
    throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open(false, sCourse, "false", alItems,
                                            PrefsDriver.AUDIENCE, null, cpClient);
    boolean bShown = field(pdDialog, "Test Period (seconds)") != null;
    PrefsDriver.closeAll();
    return(bShown);
  }

  @Test
  public void testPeriodNeedsSkillEvaluationAndItsItem() throws Exception
  {
    // The field shows for TypingSKE with the full list. It does not show for SKETyping, nor when
    // TestPeriod is missing, nor when no ClientPanel is given, even with the skill-evaluator flag
    // set.
    assertEquals(true, hasTestPeriod("TypingSKE", PrefsDriver.exampleList(), new ClientPanel()));
    assertEquals(false, hasTestPeriod("SKETyping", PrefsDriver.exampleList(), new ClientPanel()));
    assertEquals(false, hasTestPeriod("TypingSKE", PrefsDriver.exampleListWithout("TestPeriod"),
                                      new ClientPanel()));
    ClientPanel.IsSkillEvaluator = true;
    assertEquals(false, hasTestPeriod("Typing", PrefsDriver.exampleList(), null));
  }

  @Test
  public void missingItemsAreAddedWithTheirDefaults() throws Exception
  {
    // The dialog adds the four removed items back into the given list, so value finds them with
    // the defaults checked below.
    PrefsDriver pdDialog = PrefsDriver.open(false, "TypingSKE", "false",
      PrefsDriver.exampleListWithout("WordPerMinute", "TargetSpeed", "ErrorBeep", "InputDevice"),
      PrefsDriver.AUDIENCE, null, new ClientPanel());
    assertEquals("true", pdDialog.value("WordPerMinute"));
    assertEquals("30", pdDialog.value("TargetSpeed"));
    assertEquals("true", pdDialog.value("ErrorBeep"));
    assertEquals("engkbd.xml", pdDialog.value("InputDevice"));
  }
}                               //end class GeneralPanelTest
