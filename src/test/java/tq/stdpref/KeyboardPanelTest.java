/*
 * Tests for the Input Device tab of both the keyboard and the keypad dialogs. They check the
 * layouts offered in the combo box, the file name written to InputDevice, and whether a keyboard
 * is drawn. Drawing is judged by painting the sample panel into an off-screen image and counting
 * pixels of the hands colour. Further tests build a KeyboardPanel with no layout data and feed
 * LayoutParser and KbdParser missing or malformed files; countPixels is also used by
 * VisualPanelTest.
 */
package tq.stdpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import tq.client.ClientPanel;
import tq.inpdev.KbdParser;
import tq.inpdev.LayoutParser;
import tq.inpdev.keyCache;
import tq.utils.TQDebug;

/**
 * The Input Device tab of the keyboard and keypad dialogs.
 */
public class KeyboardPanelTest
{
  /**
   * Colour of the placeholder miniature hands.
   */
  private static final Color HANDS = new Color(0xf5dcc3);

  @After
  public void tearDown() throws Exception
  {
    PrefsDriver.closeAll();
  }

  /**
   * Paint the panel off screen.
   * @return how many of its pixels have the colour
   */
  static int countPixels(InputDevicePanel idpSample, Color cColour) throws Exception
  {
    // Only the top-left 400 by 200 pixels of the panel are counted. TYPE_INT_RGB has no alpha, so
    // getRGB returns fully opaque values, which match an opaque Color's getRGB exactly.
    BufferedImage biPanel = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
    // Painting runs on the event thread and must finish before the image is read, hence
    // invokeAndWait.
    PrefsDriver.edt(() ->
    {
      Graphics gImage = biPanel.getGraphics();
      idpSample.paint(gImage);
      gImage.dispose();
    });
    int iCount = 0;
    for (int iX = 0; iX < biPanel.getWidth(); iX++)
      for (int iY = 0; iY < biPanel.getHeight(); iY++)
        if (biPanel.getRGB(iX, iY) == cColour.getRGB())
          iCount++;
    return(iCount);
  }

  /**
   * Returns the item names of the combo box inside the dialog's first KeyboardPanel, in list
   * order.
   */
  private static List<Object> names(PrefsDriver pdDialog)
  {
    JComboBox jcbNames = pdDialog.first(KeyboardPanel.class, JComboBox.class);
    List<Object> lNames = new ArrayList<>();
    for (int iIndex = 0; iIndex < jcbNames.getItemCount(); iIndex++)
      lNames.add(jcbNames.getItemAt(iIndex));
    return(lNames);
  }

  private static InputDevicePanel sample(PrefsDriver pdDialog)
  {
    return(pdDialog.first(KeyboardPanel.class, InputDevicePanel.class));
  }

  @Test
  public void choosingAKeyboardDrawsItAndStoresItsFile() throws Exception
  {
    PrefsDriver pdDialog = PrefsDriver.open("Typing");
    assertEquals(Arrays.asList("US English", "US Dvorak"), names(pdDialog));
    // Pixels in the hands colour show that a keyboard was drawn; the count only needs to be above
    // zero.
    assertTrue(countPixels(sample(pdDialog), HANDS) > 0);
    // Choosing the second layout stores its file name, not its shown name, and a keyboard is still
    // drawn.
    PrefsDriver.edt(() -> pdDialog.first(KeyboardPanel.class, JComboBox.class).setSelectedItem("US Dvorak"));
    assertEquals("dvorak.xml", pdDialog.value("InputDevice"));
    assertTrue(countPixels(sample(pdDialog), HANDS) > 0);
  }

  @Test
  public void keypadDialogListsAndDrawsTheKeypad() throws Exception
  {
    ArrayList alItems = PrefsDriver.exampleListWithout("InputDevice");
    // With bKeypad true the keypad dialog opens, and it lists only the keypad layout; InputDevice
    // is removed first, so selecting the layout writes a fresh item.
    PrefsDriver pdDialog = PrefsDriver.open(true, "Typing", "false", alItems,
                                            PrefsDriver.AUDIENCE, null, new ClientPanel());
    assertEquals(Arrays.asList("Numeric Keypad"), names(pdDialog));
    PrefsDriver.edt(() -> pdDialog.first(KeyboardPanel.class, JComboBox.class).setSelectedItem("Numeric Keypad"));
    assertEquals("numpad.xml", pdDialog.value("InputDevice"));
    assertTrue(countPixels(sample(pdDialog), HANDS) > 0);
  }

  @Test
  public void unlistedInputDeviceIsIgnoredWithAWarning() throws Exception
  {
    List<String> lWarnings = new ArrayList<>();
    Handler hWarnings = new Handler()
    {
      public void publish(LogRecord lrItem) { lWarnings.add(lrItem.getMessage()); }
      public void flush() { }
      public void close() { }
    };
    // The handler is attached to TQDebug.TQLogger and removed in finally, so this list does not
    // collect warnings from later tests.
    TQDebug.TQLogger.addHandler(hWarnings);
    try
    {
      ArrayList alItems = PrefsDriver.exampleListWithout("InputDevice");
      alItems.addAll(PrefsDriver.list("InputDevice", "NoKbd.xml"));
      PrefsDriver pdDialog = PrefsDriver.open(false, "Typing", "false", alItems,
                                              PrefsDriver.AUDIENCE, null, new ClientPanel());
      // The warning shows the file name in lower case, while the stored item keeps the case it was
      // given, and no keyboard is drawn.
      assertTrue(lWarnings.contains("Ignoring InputDevice (nokbd.xml) as it is not a valid setting."));
      assertEquals("NoKbd.xml", pdDialog.value("InputDevice"));
      assertEquals(0, countPixels(sample(pdDialog), HANDS));
    }
    finally
    {
      TQDebug.TQLogger.removeHandler(hWarnings);
    }
  }

  @Test
  public void panelWithoutLayoutsIgnoresTheSettingAndTheScale() throws Exception
  {
    // File.separator is appended so that the empty folder has the same form as CODE_BASE.
    String sNoData = Files.createTempDirectory("nodata").toString() + File.separator;
    // Covers both a null code base and a folder with no layout data. In each case, loading a
    // setting and scaling the font must not throw, and the combo box stays empty.
    for (String sCodeBase : new String[] {null, sNoData})
    {
      KeyboardPanel kpEmpty = new KeyboardPanel(sCodeBase, "keyboards");
      PrefsDriver.edt(() ->
      {
        JDialog jdHost = new JDialog();
        jdHost.add(kpEmpty);
        jdHost.pack();
        kpEmpty.setPreferences(PrefsDriver.list("InputDevice", "engkbd.xml"));
        kpEmpty.getInputPanel().scaleFont(2.0f);
      });
      assertEquals(0, PrefsDriver.all(kpEmpty, JComboBox.class).get(0).getItemCount());
    }
  }

  @Test
  public void parsersRefuseMissingAndBadFiles() throws Exception
  {
    File fBad = File.createTempFile("layout", ".xml");
    fBad.deleteOnExit();
    assertFalse(new LayoutParser(fBad.getPath() + ".none").parse());
    // The root element is never closed, so the file is not well-formed XML.
    Files.writeString(fBad.toPath(), "<layouts><layout name=\"x\" file=\"x.xml\"/>");
    assertFalse(new LayoutParser(fBad.getPath()).parse());

    keyCache kcKeys = new keyCache(PrefsDriver.CODE_BASE);
    assertFalse(new KbdParser(fBad.getPath() + ".none", kcKeys).parse());
    // The width attribute is not a number, so parsing fails even though the XML is well-formed.
    Files.writeString(fBad.toPath(), "<keyboard image=\"key.png\"><row><key label=\"Q\" width=\"wide\"/></row></keyboard>");
    assertFalse(new KbdParser(fBad.getPath(), kcKeys).parse());
  }
}                               //end class KeyboardPanelTest
