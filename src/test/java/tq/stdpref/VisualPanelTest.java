/*
 * Tests for the Visual tab, where a combo box picks one of the panes named in the item list and
 * the Font, Foreground and Background buttons edit that pane's items. The font and colour dialogs
 * are modal, so they are opened with invokeLater, found by polling, filled in, and confirmed with
 * their OK button on the event thread. An item may be written after the modal dialog closes, so
 * every check of a written value waits with PrefsDriver.waitFor. Besides the stored items, the
 * tests check the shown sample label and the miniature keyboard.
 */
package tq.stdpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Window;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

import tq.client.ClientPanel;
import tq.utils.FontSelectDialog;
import tq.utils.PreferenceItem;

/**
 * The Visual tab.
 */
public class VisualPanelTest
{
  /**
   * The full sample text. The shown label may hold only a leading part of it, so labels are
   * matched with startsWith.
   */
  private static final String SAMPLE = "Sample text, abcd ABCD 1234 !@#$%.";

  @After
  public void tearDown() throws Exception
  {
    PrefsDriver.closeAll();
  }

  /**
   * Opens the keyboard dialog with the named items removed and selects the Visual tab, whose
   * controls must be showing to be found.
   */
  private static PrefsDriver openVisual(String sCourse, String... asWithout) throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open(false, sCourse, "false",
      PrefsDriver.exampleListWithout(asWithout), PrefsDriver.AUDIENCE, null, new ClientPanel());
    pdDialog.tab("Visual");
    return(pdDialog);
  }

  private static JComboBox panes(PrefsDriver pdDialog)
  {
    return(pdDialog.first(VisualPanel.class, JComboBox.class));
  }

  private static JLabel sample(PrefsDriver pdDialog)
  {
    for (JLabel jlItem : PrefsDriver.all(pdDialog.dlgPref, JLabel.class))
      if (jlItem.isShowing() && SAMPLE.startsWith(jlItem.getText()))
        return(jlItem);
    throw new AssertionError("no sample");
  }

  /**
   * Open the font dialog of the shown pane; pick the family and size where given, then OK.
   * @return the font dialog
   */
  private static FontSelectDialog pickFont(PrefsDriver pdDialog, String sFamily, int iSize)
    throws Exception
  {
    // Clicking Font opens a modal dialog, so the click is queued and the dialog is found by
    // polling.
    PrefsDriver.later(pdDialog.button("Font")::doClick);
    FontSelectDialog fsdFont = (FontSelectDialog)PrefsDriver.waitWindow(w -> w instanceof FontSelectDialog);
    PrefsDriver.edt(() ->
    {
      // The first list holds the font families and the first spinner holds the size; a size of 0
      // leaves the spinner untouched.
      PrefsDriver.all(fsdFont, JList.class).get(0).setSelectedValue(sFamily, true);
      if (iSize > 0)
        PrefsDriver.all(fsdFont, JSpinner.class).get(0).setValue(iSize);
    });
    // The dialog is still open here; callers confirm it with ok after any further checks.
    return(fsdFont);
  }

  private static void ok(Window wDialog) throws Exception
  {
    PrefsDriver.edt(PrefsDriver.button(wDialog, "OK")::doClick);
  }

  private static void pickColour(PrefsDriver pdDialog, String sButton, Color cColour)
    throws Exception
  {
    PrefsDriver.later(pdDialog.button(sButton)::doClick);
    // Any window holding a JColorChooser is taken as the colour dialog.
    Window wChooser = PrefsDriver.waitWindow(w -> !PrefsDriver.all(w, JColorChooser.class).isEmpty());
    PrefsDriver.edt(() -> PrefsDriver.all(wChooser, JColorChooser.class).get(0).setColor(cColour));
    ok(wChooser);
  }

  @Test
  public void lessonPaneFontAndColoursWriteTheirItems() throws Exception
  {
    PrefsDriver pdDialog = openVisual("Typing");
    // Five panes, one for each pane prefix in the example list.
    assertEquals(5, panes(pdDialog).getItemCount());
    ok(pickFont(pdDialog, "Serif", 20));
    // The item may be written after ok returns, so the test polls for it rather than reading it at
    // once.
    PrefsDriver.waitFor(() -> "Serif".equals(pdDialog.value("LessonFontName")));
    assertEquals("20", pdDialog.value("LessonFontSize"));
    assertEquals(20, sample(pdDialog).getFont().getSize());

    pickColour(pdDialog, "Foreground", Color.red);
    // Colours are stored as the decimal text of Color.getRGB.
    PrefsDriver.waitFor(() -> String.valueOf(Color.red.getRGB()).equals(pdDialog.value("LessonForeground")));
    assertEquals(Color.red, sample(pdDialog).getForeground());
    pickColour(pdDialog, "Background", Color.blue);
    PrefsDriver.waitFor(() -> String.valueOf(Color.blue.getRGB()).equals(pdDialog.value("LessonBackground")));
    // The background colour is applied to the sample's parent, not to the label itself.
    assertEquals(Color.blue, sample(pdDialog).getParent().getBackground());

    // Turning off background selection writes false and disables the Background button.
    PrefsDriver.edt(pdDialog.button("Enable background colour selection")::doClick);
    assertEquals("false", pdDialog.value("LessonBackgroundEnabled"));
    assertFalse(pdDialog.button("Background").isEnabled());
  }

  @Test
  public void sampleIsCutToFourFifthsOfTheFrameWidth() throws Exception
  {
    PrefsDriver pdDialog = openVisual("Typing");
    ok(pickFont(pdDialog, "Dialog", 96));
    PrefsDriver.waitFor(() -> "96".equals(pdDialog.value("LessonFontSize")));
    JLabel jlSample = sample(pdDialog);
    FontMetrics fmSample = jlSample.getFontMetrics(jlSample.getFont());
    String sShown = jlSample.getText();
    assertTrue(sShown.length() < SAMPLE.length());
    // The frame is 800 pixels wide, and four fifths of that is 640. The shown prefix fits in 640
    // pixels and one more character would not, so it is the longest prefix that fits.
    assertTrue(fmSample.stringWidth(sShown) <= 640);
    assertTrue(fmSample.stringWidth(SAMPLE.substring(0, sShown.length() + 1)) > 640);
  }

  @Test
  public void statusPaneKeepsItsSizeAndJtfsOffersLessonTextAlone() throws Exception
  {
    PrefsDriver pdDialog = openVisual("Typing");
    PrefsDriver.edt(() -> panes(pdDialog).setSelectedItem("Status text font"));
    FontSelectDialog fsdFont = pickFont(pdDialog, "Serif", 0);
    // For the status pane the size spinner is disabled, so only the family can change.
    assertFalse(PrefsDriver.all(fsdFont, JSpinner.class).get(0).isEnabled());
    ok(fsdFont);
    PrefsDriver.waitFor(() -> "Serif".equals(pdDialog.value("StatusFontName")));
    PrefsDriver.closeAll();

    // The jtfsTyping course offers the lesson pane alone, and removing StatusFontName drops the
    // status pane, leaving four.
    assertEquals(1, panes(openVisual("jtfsTyping")).getItemCount());
    PrefsDriver.closeAll();
    assertEquals(4, panes(openVisual("Typing", "StatusFontName")).getItemCount());
  }

  @Test
  public void paneWithoutBackgroundEnabledItemDisablesBackground() throws Exception
  {
    // Without LessonBackgroundEnabled, both the check box and the Background button are disabled.
    PrefsDriver pdDialog = openVisual("Typing", "LessonBackgroundEnabled");
    assertFalse(pdDialog.button("Enable background colour selection").isEnabled());
    assertFalse(pdDialog.button("Background").isEnabled());
  }

  @Test
  public void miniaturePaneRedrawsTheSampleKeyboard() throws Exception
  {
    PrefsDriver pdDialog = openVisual("Typing");
    InputDevicePanel idpSample = PrefsDriver.all(pdDialog.dlgPref, InputDevicePanel.class).get(0);
    // No red pixels appear before the change, so red pixels afterwards can only come from the new
    // miniature foreground.
    assertEquals(0, KeyboardPanelTest.countPixels(idpSample, Color.red));
    PrefsDriver.edt(() -> panes(pdDialog).setSelectedItem("Miniature input device font"));
    pickColour(pdDialog, "Foreground", Color.red);
    PrefsDriver.waitFor(() -> String.valueOf(Color.red.getRGB()).equals(pdDialog.value("MiniDeviceForeground")));
    assertTrue(KeyboardPanelTest.countPixels(idpSample, Color.red) > 0);
  }

  @Test
  public void paneBuiltWithoutAParentTakesAFontWhileDisplayed() throws Exception
  {
    openVisual("Typing");
    // The panel is built with null. A preferences dialog is shown first, and the host dialog below
    // is owned by FontPanel.fParentFrame.
    FontPanel fpOrphan = new FontPanel(null);
    PrefsDriver.edt(() ->
    {
      JDialog jdHost = new JDialog(FontPanel.fParentFrame);
      jdHost.add(fpOrphan);
      jdHost.pack();
      // The panel takes the five lesson items while it is showing, and its first label then uses
      // the Serif family.
      fpOrphan.setPreferences(new PreferenceItem("LessonFontName", "Serif"),
        new PreferenceItem("LessonFontSize", "14"), new PreferenceItem("LessonForeground", "0"),
        new PreferenceItem("LessonBackgroundEnabled", "true"), new PreferenceItem("LessonBackground", "-1"));
    });
    assertEquals("Serif", PrefsDriver.all(fpOrphan, JLabel.class).get(0).getFont().getFamily());
  }
}                               //end class VisualPanelTest
