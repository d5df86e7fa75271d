/*
 * Stands in for the calling client. It reads up to three arguments, shows an empty parent frame
 * and fills one list of preference items with starting values. It hands that list to the keyboard
 * or keypad preferences dialog, then prints the result and every item. The same list is passed in
 * and read afterwards, so the printout shows the values it holds once the dialog returns.
 */
import java.io.File;
import java.util.ArrayList;

import javax.help.HelpSet;
import javax.swing.JFrame;

import tq.client.ClientPanel;
import tq.stdpref.DefaultPreferences;
import tq.utils.PreferenceItem;
import tq.utils.TQHelp;

/**
 * Does the calling program's part: shows a parent frame, builds the preference list, shows the
 * preferences dialog and prints what came back.
 * Arguments: [keyboard|keypad] [product course] [lesson is running: true|false]
 */
public class PreferencesExample
{
  public static void main(String[] args) throws Exception
  {
    // Missing arguments fall back one by one, so running with just "keypad" uses the course
    // "Typing" and a lesson that is not running.
    String sDevice = args.length > 0 ? args[0] : "keyboard";
    String sProductCourse = args.length > 1 ? args[1] : "Typing";
    String sIsRunning = args.length > 2 ? args[2] : "false";

    JFrame fParent = new JFrame("Typing Lessons");
    fParent.setSize(800, 600);
    fParent.setLocationRelativeTo(null);
    fParent.setVisible(true);

    ArrayList alPreferences = new ArrayList();
    // The input device file follows the device argument: "keypad" gives numpad.xml, and any other
    // value gives engkbd.xml.
    String[][] asItems = {{"WordPerMinute", "true"}, {"TargetSpeed", "30"}, {"CourseLength", "Long"},
                          {"TargetAudience", "Adult"}, {"ErrorBeep", "true"},
                          {"ControlSounds", "false"}, {"TestPeriod", "60"}, {"EnterKey", "true"},
                          {"OneSpace", "true"},
                          {"InputDevice", sDevice.equals("keypad") ? "numpad.xml" : "engkbd.xml"}};
    for (String[] asItem : asItems)
    {
      // The list starts empty and every name here is distinct, so each call adds a new item; for a
      // repeated name findCreate would keep the first value.
      PreferenceItem.findCreate(alPreferences, asItem[0], asItem[1]);
    }
    // Font, size, foreground, background shown, background of each pane; colours as RGB ints.
    for (String sPane : new String[] {"Lesson", "Status", "Device", "MiniDevice", "Animation"})
    {
      PreferenceItem.findCreate(alPreferences, sPane + "FontName", "Dialog");
      // Only the Lesson pane starts at size 18; the other four panes start at 12.
      PreferenceItem.findCreate(alPreferences, sPane + "FontSize", sPane.equals("Lesson") ? "18" : "12");
      PreferenceItem.findCreate(alPreferences, sPane + "Foreground", "-16777216");
      PreferenceItem.findCreate(alPreferences, sPane + "BackgroundEnabled", "true");
      PreferenceItem.findCreate(alPreferences, sPane + "Background", "-1");
    }

    HelpSet hsHelp = new HelpSet(null, HelpSet.findHelpSet(null, TQHelp.sHelpSetName));
    // The code base ends with a separator so that file names can be appended to it directly.
    String sCodeBase = new File("data").getAbsolutePath() + File.separator;
    String[] slAudience = {"all", "Adult", "Child"};
    String sResult;
    if (sDevice.equals("keypad"))
      sResult = DefaultPreferences.showKPDPreferences(fParent, sCodeBase, "Preferences", "false",
        sIsRunning, alPreferences, slAudience, hsHelp, sProductCourse, new ClientPanel());
    else
      sResult = DefaultPreferences.showKBDPreferences(fParent, sCodeBase, "Preferences", "false",
        sIsRunning, alPreferences, slAudience, hsHelp, sProductCourse, new ClientPanel());

    System.out.println("Result: " + sResult);
    for (Object oItem : alPreferences)
    {
      PreferenceItem pItem = (PreferenceItem)oItem;
      System.out.println(pItem.getName() + "=" + pItem.getString());
    }
    // The visible frame keeps the AWT event thread alive, so the program ends here explicitly.
    System.exit(0);
  }
}                               //end class PreferencesExample
