/*
 * Drives the real keyboard preferences dialog through PrefsDriver. It checks the tabs, placement
 * and modality, the result each way of closing gives, the values written back, the behaviour when
 * the dialog cannot be built and the help viewer it opens. tearDown closes every dialog left
 * behind, so a failed assertion does not leave a modal dialog blocking the next test.
 */
package tq.stdpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import tq.client.ClientPanel;
import tq.utils.TQHelp;

/**
 * The keyboard preferences dialog, its tabs, its results and its help.
 */
public class DefaultPreferencesTest
{
  @After
  public void tearDown() throws Exception
  {
    PrefsDriver.closeAll();
  }

  /**
   * Tab titles in display order, for comparing with an expected list.
   */
  private static List<String> titles(PrefsDriver pdDialog)
  {
    List<String> lTitles = new ArrayList<>();
    for (int iIndex = 0; iIndex < pdDialog.tabs().getTabCount(); iIndex++)
      lTitles.add(pdDialog.tabs().getTitleAt(iIndex));
    return(lTitles);
  }

  @Test
  public void keyboardDialogIsCentredWithItsTabsAndOKReturnsOk() throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    assertEquals(Arrays.asList("General", "Lesson", "Visual", "Input Device"), titles(pdDialog));
    // The dialog must be centred on its parent frame to within 2 pixels each way.
    Rectangle rFrame = pdDialog.fParent.getBounds(), rDialog = pdDialog.dlgPref.getBounds();
    assertEquals(rFrame.getCenterX(), rDialog.getCenterX(), 2);
    assertEquals(rFrame.getCenterY(), rDialog.getCenterY(), 2);
    assertTrue(pdDialog.dlgPref.isModal());
    // The one-argument open gives a dialog whose Help button is disabled.
    assertFalse(pdDialog.button("Help").isEnabled());

    // Choosing keys per minute and then OK stores "false" for WordPerMinute.
    PrefsDriver.edt(pdDialog.button("Keys per Minute (KPM)")::doClick);
    PrefsDriver.edt(pdDialog.button("OK")::doClick);
    assertEquals("ok", pdDialog.result());
    assertEquals("false", pdDialog.value("WordPerMinute"));
  }

  /**
   * Opens a fresh dialog, closes it with the given action and returns the result string.
   */
  private static String closeWith(Consumer<PrefsDriver> cClose) throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    PrefsDriver.edt(() -> cClose.accept(pdDialog));
    return(pdDialog.result());
  }

  /**
   * Relies on a key release dispatched to the tab pane reaching the dialog's Escape and Enter
   * handling.
   */
  private static void release(PrefsDriver pdDialog, int iKeyCode, char cKey)
  {
    pdDialog.tabs().dispatchEvent(new KeyEvent(pdDialog.tabs(), KeyEvent.KEY_RELEASED,
                                               System.currentTimeMillis(), 0, iKeyCode, cKey));
  }

  @Test
  public void eachWayOfClosingGivesItsResult() throws Exception
  {
    assertEquals("cancel", closeWith(pd -> pd.button("Cancel").doClick()));
    assertEquals("default", closeWith(pd -> pd.button("Default").doClick()));
    assertEquals("cancel", closeWith(pd -> release(pd, KeyEvent.VK_ESCAPE, '\u001B')));
    assertEquals("ok", closeWith(pd -> release(pd, KeyEvent.VK_ENTER, '\n')));
    // Closing the window gives null, unlike Cancel and Escape, which give "cancel".
    assertEquals(null, closeWith(pd -> pd.dlgPref.dispatchEvent(
      new WindowEvent(pd.dlgPref, WindowEvent.WINDOW_CLOSING))));
  }

  @Test
  public void tabsFollowTheCourseTheItemsAndTheRunningFlag() throws Exception
  {
    // The course "typingSke" with the running flag "TRUE" gives a Test tab and neither a Lesson
    // nor an Input Device tab.
    PrefsDriver pdDialog = PrefsDriver.open(false, "typingSke", "TRUE", PrefsDriver.exampleList(),
                                            PrefsDriver.AUDIENCE, null, new ClientPanel());
    assertEquals(Arrays.asList("General", "Test", "Visual"), titles(pdDialog));
    PrefsDriver.closeAll();

    // Leaving out the EnterKey and OneSpace items removes the Lesson tab.
    pdDialog = PrefsDriver.open(false, "Typing", "false",
                                PrefsDriver.exampleListWithout("EnterKey", "OneSpace"),
                                PrefsDriver.AUDIENCE, null, new ClientPanel());
    assertEquals(Arrays.asList("General", "Visual", "Input Device"), titles(pdDialog));
  }

  @Test
  public void dialogThatFailsToBuildIsNotShownAndGivesNull() throws Exception
  {
    // The result starts as "still open", so a call still blocked after the ten-second join fails
    // the assertion instead of hanging the test.
    String[] asResult = {"still open"};
    // With a null course and no help set, the call must return null without showing the dialog.
    Thread tCaller = new Thread(() -> asResult[0] = DefaultPreferences.showKBDPreferences(
      new JFrame(), PrefsDriver.CODE_BASE, "Preferences", "false", "false", PrefsDriver.exampleList(),
      PrefsDriver.AUDIENCE, null, null, new ClientPanel()));
    tCaller.start();
    tCaller.join(10000);
    assertEquals(null, asResult[0]);
  }

  @Test
  public void helpOpensTheViewerAtTheSettingsTopicBesideTheDialog() throws Exception
  {
    HelpSet hsHelp = new HelpSet(null, HelpSet.findHelpSet(null, TQHelp.sHelpSetName));
    PrefsDriver pdDialog = PrefsDriver.open(false, "Typing", "false", PrefsDriver.exampleList(),
                                            PrefsDriver.AUDIENCE, hsHelp, new ClientPanel());
    PrefsDriver.edt(pdDialog.button("Help")::doClick);
    // Waits for any window that contains a JHelp viewer.
    Window wViewer = PrefsDriver.waitWindow(w -> !PrefsDriver.all(w, JHelp.class).isEmpty());
    JHelp jhViewer = PrefsDriver.all(wViewer, JHelp.class).get(0);
    assertEquals("tp_settings", jhViewer.getModel().getCurrentID().id);
    // The viewer is owned by the preferences dialog, so it can be used while the modal dialog is
    // open.
    assertSame(pdDialog.dlgPref, wViewer.getOwner());

    // The viewer is closed before OK, so no window outlives the test.
    PrefsDriver.edt(wViewer::dispose);
    PrefsDriver.edt(pdDialog.button("OK")::doClick);
    assertEquals("ok", pdDialog.result());
  }
}                               //end class DefaultPreferencesTest
