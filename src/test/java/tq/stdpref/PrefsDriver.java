/*
 * Test helper that shows the preferences dialog on a caller thread of its own and then drives it
 * from the test thread. open makes the parent frame visible, starts the caller thread inside
 * showKBDPreferences or showKPDPreferences, and polls until a DefaultPreferences window shows.
 * Components are then found by class and text through a recursive search, and every Swing step
 * runs on the event thread through edt or later. The same item list is handed to the dialog and
 * kept in alPreferences, so value reads back whatever the dialog writes.
 */
package tq.stdpref;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import tq.client.ClientPanel;
import tq.utils.PreferenceItem;

/**
 * Test helper: shows the preferences dialog as the example does, on a caller thread, and drives
 * it from the test thread.
 */
class PrefsDriver
{
  /**
   * Absolute path of the data folder with a trailing separator; the dialogs and parsers load from
   * this code base.
   */
  static final String CODE_BASE = new File("data").getAbsolutePath() + File.separator;
  /**
   * Default audience list; GeneralPanelTest shows the audience row is hidden when only one entry
   * is given.
   */
  static final String[] AUDIENCE = {"all", "Adult", "Child"};

  final JFrame fParent = new JFrame("Typing Lessons");
  final ArrayList alPreferences;
  DefaultPreferences dlgPref;
  private Thread tCaller;
  /**
   * Written by the caller thread when the show call returns and read by the test thread in result,
   * hence volatile; it keeps its initial text until then.
   */
  private volatile String sResult = "still open";

  private PrefsDriver(ArrayList alPreferences)
  {
    this.alPreferences = alPreferences;
  }

  /**
   * @return a list of the items named and valued in pairs
   */
  static ArrayList list(String... asPairs)
  {
    ArrayList alItems = new ArrayList();
    // Names and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
    // last name.
    for (int iIndex = 0; iIndex < asPairs.length; iIndex += 2)
      PreferenceItem.findCreate(alItems, asPairs[iIndex], asPairs[iIndex + 1]);
    return(alItems);
  }

  /**
   * @return the example's list: every item the panels look up
   */
  static ArrayList exampleList()
  {
    ArrayList alItems = list("WordPerMinute", "true", "TargetSpeed", "30", "CourseLength", "Long",
                             "TargetAudience", "Adult", "ErrorBeep", "true", "ControlSounds", "true",
                             "TestPeriod", "60", "EnterKey", "true", "OneSpace", "true",
                             "InputDevice", "engkbd.xml");
    // Each of the five panes gets the same five font and colour items, named with the pane as
    // prefix, which is why the Visual tab lists five panes.
    for (String sPane : new String[] {"Lesson", "Status", "Device", "MiniDevice", "Animation"})
      alItems.addAll(list(sPane + "FontName", "Dialog", sPane + "FontSize", "12",
                          sPane + "Foreground", "-16777216", sPane + "BackgroundEnabled", "true",
                          sPane + "Background", "-1"));
    return(alItems);
  }

  static PrefsDriver open(String sCourse) throws Exception
  {
    return(open(false, sCourse, "false", exampleList(), AUDIENCE, null, new ClientPanel()));
  }

  /**
   * Show the dialog from a caller thread and wait until it is on screen.
   */
  static PrefsDriver open(boolean bKeypad, String sCourse, String sRunning, ArrayList alItems,
                          String[] slAudience, HelpSet hsHelp, ClientPanel cpClient) throws Exception
  {
    PrefsDriver pdNew = new PrefsDriver(alItems);
    // The parent frame is 800 pixels wide; VisualPanelTest relies on this when it checks that the
    // sample is cut to 640 pixels.
    edt(() -> { pdNew.fParent.setBounds(100, 100, 800, 600); pdNew.fParent.setVisible(true); });
    // The show call runs on its own thread, leaving the test thread free to drive the dialog while
    // it is open.
    pdNew.tCaller = new Thread(() -> pdNew.sResult = bKeypad
      ? DefaultPreferences.showKPDPreferences(pdNew.fParent, CODE_BASE, "Preferences", "false",
          sRunning, alItems, slAudience, hsHelp, sCourse, cpClient)
      : DefaultPreferences.showKBDPreferences(pdNew.fParent, CODE_BASE, "Preferences", "false",
          sRunning, alItems, slAudience, hsHelp, sCourse, cpClient));
    pdNew.tCaller.start();
    // Returns only once the dialog is showing, or fails after ten seconds.
    pdNew.dlgPref = (DefaultPreferences)waitWindow(w -> w instanceof DefaultPreferences);
    return(pdNew);
  }

  static void edt(Runnable rTask) throws Exception
  {
    SwingUtilities.invokeAndWait(rTask);
  }

  /**
   * Run on the event thread without waiting, for a step that opens a modal dialog.
   */
  static void later(Runnable rTask)
  {
    SwingUtilities.invokeLater(rTask);
  }

  /**
   * @return the first showing window that matches, waiting up to ten seconds
   */
  static Window waitWindow(Predicate<Window> pMatch) throws Exception
  {
    // 200 tries 50 ms apart give the ten seconds. Window.getWindows also lists disposed windows,
    // so isShowing filters those out.
    for (int iTry = 0; iTry < 200; iTry++)
    {
      for (Window wItem : Window.getWindows())
        if (wItem.isShowing() && pMatch.test(wItem))
          return(wItem);
      Thread.sleep(50);
    }
    throw new AssertionError("no such window");
  }

  /**
   * Wait up to ten seconds for the condition, which is read on the event thread.
   */
  static void waitFor(BooleanSupplier bsCondition) throws Exception
  {
    // A one-element array lets the event-thread lambda hand its result back to this thread.
    boolean[] abMet = new boolean[1];
    for (int iTry = 0; iTry < 200 && !abMet[0]; iTry++)
    {
      edt(() -> abMet[0] = bsCondition.getAsBoolean());
      if (!abMet[0])
        Thread.sleep(50);
    }
    if (!abMet[0])
      throw new AssertionError("condition not met");
  }

  /**
   * @return every component of that class inside the container
   */
  static <T> List<T> all(Container cTop, Class<T> cClass)
  {
    List<T> lFound = new ArrayList<>();
    // Searches depth-first in component order. The top container itself is not checked, and a
    // match nested inside another match is listed too.
    for (Component cItem : cTop.getComponents())
    {
      if (cClass.isInstance(cItem))
        lFound.add(cClass.cast(cItem));
      if (cItem instanceof Container)
        lFound.addAll(all((Container)cItem, cClass));
    }
    return(lFound);
  }

  /**
   * @return the showing button or check box with that text
   */
  static AbstractButton button(Container cTop, String sText)
  {
    // Only showing buttons count, so a button on an unselected tab is not found, and a test must
    // select that tab first.
    for (AbstractButton abItem : all(cTop, AbstractButton.class))
      if (abItem.isShowing() && sText.equals(abItem.getText()))
        return(abItem);
    throw new AssertionError("no button " + sText);
  }

  /**
   * @return the first component of that class inside the dialog's first panel of that class
   */
  <T> T first(Class<? extends Container> cPanel, Class<T> cClass)
  {
    // Throws IndexOutOfBoundsException if the dialog has no such panel or the panel has no such
    // component.
    return(all(all(dlgPref, cPanel).get(0), cClass).get(0));
  }

  AbstractButton button(String sText)
  {
    return(button(dlgPref, sText));
  }

  JTabbedPane tabs()
  {
    return(all(dlgPref, JTabbedPane.class).get(0));
  }

  /**
   * Select the tab of that title.
   */
  void tab(String sTitle) throws Exception
  {
    // Runs to completion on the event thread before the test looks for the selected tab's buttons.
    edt(() -> tabs().setSelectedIndex(tabs().indexOfTab(sTitle)));
  }

  /**
   * @return the example's list less the items named
   */
  static ArrayList exampleListWithout(String... asNames)
  {
    ArrayList alItems = exampleList();
    for (String sName : asNames)
      alItems.remove(PreferenceItem.find(alItems, sName));
    return(alItems);
  }

  String value(String sName)
  {
    PreferenceItem pItem = PreferenceItem.find(alPreferences, sName);
    // Reads the list the dialog was given, so the dialog's writes show up here; a missing item
    // gives null.
    return(pItem == null ? null : pItem.getString());
  }

  /**
   * @return what the show call returned once the dialog closed
   */
  String result() throws Exception
  {
    // Waits at most ten seconds for the caller thread; if it is still running, the initial text is
    // returned.
    tCaller.join(10000);
    return(sResult);
  }

  /**
   * Close every window, so that no dialog is left for the next test.
   */
  static void closeAll() throws Exception
  {
    // Disposes the parent frame as well as every dialog, including any modal box a test left open.
    edt(() -> { for (Window wItem : Window.getWindows()) wItem.dispose(); });
  }
}                               //end class PrefsDriver
