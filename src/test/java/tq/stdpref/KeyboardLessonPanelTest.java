/*
 * Tests for the Lesson tab, which must be selected first because PrefsDriver only finds showing
 * buttons. One test checks that the line-ending and spacing radio buttons write EnterKey and
 * OneSpace; the other checks that each group is hidden when its item is missing from the list.
 */
package tq.stdpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import tq.client.ClientPanel;

/**
 * The Lesson tab.
 */
public class KeyboardLessonPanelTest
{
  @After
  public void tearDown() throws Exception
  {
    PrefsDriver.closeAll();
  }

  @Test
  public void lineEndingAndSpacingWriteTheirItems() throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    pdDialog.tab("Lesson");
    // Spacebar and Two spaces turn EnterKey and OneSpace from the example's true to false; One
    // space then sets OneSpace back to true.
    PrefsDriver.edt(pdDialog.button("Spacebar")::doClick);
    PrefsDriver.edt(pdDialog.button("Two spaces")::doClick);
    assertEquals("false", pdDialog.value("EnterKey"));
    assertEquals("false", pdDialog.value("OneSpace"));
    PrefsDriver.edt(pdDialog.button("One space")::doClick);
    assertEquals("true", pdDialog.value("OneSpace"));
  }

  /**
   * Works like PrefsDriver.button, but answers false instead of failing when no showing button has
   * the text.
   */
  private static boolean isShown(PrefsDriver pdDialog, String sText)
  {
    for (AbstractButton abItem : PrefsDriver.all(pdDialog.dlgPref, AbstractButton.class))
      if (abItem.isShowing() && sText.equals(abItem.getText()))
        return(true);
    return(false);
  }

  @Test
  public void aGroupIsHiddenWhenItsItemIsMissing() throws Exception
  {
    // Without OneSpace the spacing group is hidden while the line-ending group stays; without
    // EnterKey it is the other way round.
    PrefsDriver pdDialog = PrefsDriver.open(false, "Typing", "false",
      PrefsDriver.exampleListWithout("OneSpace"), PrefsDriver.AUDIENCE, null, new ClientPanel());
    pdDialog.tab("Lesson");
    assertTrue(isShown(pdDialog, "Enter key"));
    assertFalse(isShown(pdDialog, "One space"));
    PrefsDriver.closeAll();

    pdDialog = PrefsDriver.open(false, "Typing", "false",
      PrefsDriver.exampleListWithout("EnterKey"), PrefsDriver.AUDIENCE, null, new ClientPanel());
    pdDialog.tab("Lesson");
    assertFalse(isShown(pdDialog, "Enter key"));
    assertTrue(isShown(pdDialog, "Two spaces"));
  }
}                               //end class KeyboardLessonPanelTest
