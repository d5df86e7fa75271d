package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tq.client.ClientPanel;
import tq.utils.PreferenceItem;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQHelp;

/**
 * Preferences dialog.
 */
public class DefaultPreferences extends JDialog implements KeyListener
{
  /**
   * isApplet picks hide versus dispose on close; isRunning removes the keyboard panel and its tab.
   */
  private boolean isApplet, isRunning;
  private Frame fParent;

  /**
   * Static, so the client panel passed to the latest show call is shared by every instance.
   */
  public static ClientPanel cpParent;
  private String sCodeBase;

  public ArrayList alPreferences;
  /**
   * Stays null until a button, Escape or Enter sets it; closing the window leaves it unchanged.
   */
  private String sResult;
  private HelpSet hsParent;

  //course-specific stuff goes here...
public String sProductCourse;

  private BorderLayout borderLayoutMain = new BorderLayout();
  private BorderLayout borderLayoutActions = new BorderLayout();

  private JTabbedPane jTabbedPanel = new JTabbedPane();
  private GeneralPanel generalPanel;
  private KeyboardLessonPanel keyboardLessonPanel;
  private VisualPanel visualPanel;
  private KeyboardPanel keyboardPanel;

  private JPanel jPanelActions = new JPanel();
  private JPanel jPanelDefaultAction = new JPanel();
  private JButton jButtonDefault = new JButton(RES.s("Default"));
  private JPanel jPanelNormalAction = new JPanel();
  private JButton jButtonOK = new JButton(RES.s("OK"));
  private JButton jButtonCancel = new JButton(RES.s("Cancel"));
  private JButton jButtonHelp = new JButton(RES.s("Help"));

  /**
   * Default Preferences dialog.
   * @param frame parent frame
   * @param sCodeBase code base
   * @param sTitle title
   * @param bIsApplet true, if we are an applet
   * @param bIsRunning true if lesson is running
   * @param sDeviceType denotes keyboard or keypad preferences
   * @param alPreferences list of preference items
   * @param slAudience audience list
   * @param hsParent provides help access to this dialog
   * @param sProductCourse product course
   */
  public DefaultPreferences(Frame frame, String sCodeBase, String sTitle,
                            boolean bIsApplet, boolean bIsRunning, String sDeviceType,
                            ArrayList alPreferences, String[] slAudience, HelpSet hsParent,
                            String sProductCourse)
  {
    // Modal, so show() blocks until cancel() hides or disposes the dialog.
    super(frame, sTitle, true);
    try
    {
      fParent = frame;
      this.sCodeBase = sCodeBase;
      this.isApplet = bIsApplet;
      this.isRunning = bIsRunning;
      this.alPreferences = alPreferences;
      this.hsParent = hsParent;
      this.sProductCourse = sProductCourse; //course-specific stuff goes here...

      generalPanel = new GeneralPanel(this, slAudience, true);
      generalPanel.setPreferences(alPreferences);

      // The lesson tab exists only when the list holds an EnterKey or OneSpace item.
      if (PreferenceItem.find(alPreferences, "EnterKey") != null || PreferenceItem.find(alPreferences, "OneSpace") != null)
      {
        keyboardLessonPanel = new KeyboardLessonPanel(this);
        keyboardLessonPanel.setPreferences(alPreferences);
      }

      // keyboardPanel stays null while a lesson runs, so later uses must test isRunning first.
      if (!bIsRunning)
      {
        keyboardPanel = new KeyboardPanel(sCodeBase, sDeviceType);
        keyboardPanel.setPreferences(alPreferences);
      }

      // The VisualPanel flag is true only when a StatusFontName item is present.
      if (PreferenceItem.find(alPreferences, "StatusFontName") != null)
      {
        visualPanel = new VisualPanel(this, true);
      }
      else
      {
        visualPanel = new VisualPanel(this, false);
      }
      // While running there is no keyboard panel, so no input panel is passed.
      if (bIsRunning)
        visualPanel.setFrameInfo(fParent, this, null);
      else
        visualPanel.setFrameInfo(fParent, this, keyboardPanel.getInputPanel());
      visualPanel.setPreferences(alPreferences);

      // Must come after the panels are built, since it adds them as tabs.
      jbInit();
    }
    catch(Exception e)
    {
// A failure is logged and passed on, so the caller shows no partly built dialog.
TQDebug.printStackTrace(e);
      throw e;
    }
  }

  /**
   * Construct the dialog.
   * No parent frame, no title, not running in an applet, not running a lesson,
   * keyboard preferences, no preference items, no audience,
   * no help set, no product course.
   * Without a preference list the panels can't be built, so this throws.
   */
  public DefaultPreferences()
  {
    this(null, null, null, false, false, "keyboards", null, null, null, null);
  }


  /**
   * Add components and install listeners.
   */
  private void jbInit()
  {
    // Index of the next tab, so mnemonics line up whichever optional tabs exist. With no lesson
    // tab and a running lesson, General is 0 and Visual is 1.
    int iIndex = 0;

    getContentPane().setLayout(borderLayoutMain);
    getContentPane().add(jTabbedPanel, BorderLayout.CENTER);

      //we want general first, then Lesson (if we've got it), then Visual, then Keyboard/Keypad
      jTabbedPanel.add(RES.s("General"), generalPanel);
      jTabbedPanel.setMnemonicAt(iIndex++, KeyEvent.VK_G);

      // sProductCourse must be non-null here; any case of "ske" inside it makes this the Test tab.
      if (keyboardLessonPanel != null)
      {
        //course-specific stuff goes here...
        if (sProductCourse.toLowerCase().indexOf("ske") >= 0)
        {
          jTabbedPanel.add(RES.s("Test"), keyboardLessonPanel);
          jTabbedPanel.setMnemonicAt(iIndex++, KeyEvent.VK_T);
        }
        else //all other courses
        {
          jTabbedPanel.add(RES.s("Lesson"), keyboardLessonPanel);
          jTabbedPanel.setMnemonicAt(iIndex++, KeyEvent.VK_L);
        }
      }
      jTabbedPanel.add(RES.s("Visual"), visualPanel);
      jTabbedPanel.setMnemonicAt(iIndex++, KeyEvent.VK_V);
      //(no input device tab while a lesson is running)
      if (!isRunning)
      {
        jTabbedPanel.add(RES.s("Input Device"), keyboardPanel);
        jTabbedPanel.setMnemonicAt(iIndex++, KeyEvent.VK_I);
      }
    // Lets Escape and Enter act while the tab strip has focus.
    jTabbedPanel.addKeyListener(this);

    getContentPane().add(jPanelActions, BorderLayout.SOUTH);
    jPanelActions.setLayout(borderLayoutActions);
    jPanelActions.add(jPanelDefaultAction, BorderLayout.WEST);
    jPanelDefaultAction.add(jButtonDefault, null);
    jButtonDefault.setMnemonic('D');
    jButtonDefault.addActionListener(new DefaultButtonListener(this));

    jPanelActions.add(jPanelNormalAction, BorderLayout.EAST);
    jPanelNormalAction.add(jButtonOK, null);
    jPanelNormalAction.add(jButtonCancel, null);
    jPanelNormalAction.add(jButtonHelp, null);

    jButtonOK.setMnemonic('O');
    jButtonOK.addActionListener(new OKButtonListener(this));

    jButtonCancel.setMnemonic('C');
    jButtonCancel.addActionListener(new CancelButtonListener(this));
    jButtonHelp.setMnemonic('H');
    jButtonHelp.addActionListener(new HelpButtonListener(this));

    //be consistent: Enable if we have one
    jButtonHelp.setEnabled(hsParent != null);
  }

  /**
   * Unused key event handler.
   * @param e event detail
   */
  public void keyTyped(KeyEvent e)
  {
  }

  /**
   * Unused key event handler.
   * @param e event detail
   */
  public void keyPressed(KeyEvent e)
  {
  }

  /**
   * Escape key cancels, Enter button OKs.
   * @param e event detail
   */
  public void keyReleased(KeyEvent e)
  {
    // Matches the typed character on release: Escape cancels, newline accepts.
    if ('\u001B' == e.getKeyChar())
    {
      jButtonCancel_actionPerformed(null);
    }
    else if ('\n' == e.getKeyChar())
    {
      jButtonOK_actionPerformed(null);
    }
  }

  /**
   * Hide the dialog, if running in an applet, or dispose the dialog, if not.
   */
  private void cancel()
  {
    // Hiding keeps an applet's dialog for reuse; otherwise dispose frees it. Either ends the modal
    // show().
    if (isApplet)
    {
      setVisible(false);
    }
    else
    {
      dispose();
    }
  }

  /**
   * The window event.
   * @param e event detail
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // Closing does not set sResult, so a new dialog closed this way yields null.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
    super.processWindowEvent(e);
  }

  /**
   * Actions when the Defaults button is pushed.
   * @param e event detail
   */
  final void jButtonDefault_actionPerformed(ActionEvent e)
  {
    // These result strings are what showKBDPreferences and showKPDPreferences return.
    sResult = "default";
    cancel();
  }

  /**
   * Actions when the OK button is pushed.
   * @param e event detail
   */
  protected void jButtonOK_actionPerformed(ActionEvent e)
  {
    sResult = "ok";
    cancel();
  }

  /**
   * Actions when the Cancel button is pushed.
   * @param e event detail
   */
  protected void jButtonCancel_actionPerformed(ActionEvent e)
  {
    sResult = "cancel";
    cancel();
  }

  /**
   * Help button. Shows the settings help topic.
   * @param e event detail
   */
  final void jButtonHelp_actionPerformed(ActionEvent e)
  {
    if (hsParent != null)
    {
      TQHelp showHelp = new TQHelp(this, "tp_settings");
      showHelp.start();
    }
  }                             //end jButtonHelp_actionPerformed

  /**
   * Center the given dialog relative to its parent frame.
   * @param fParent parent frame
   * @param dlgPref child dialog
   */
  private static void centerDialog(Frame fParent, JDialog dlgPref)
  {
    //Adjust the dialog to center of the parent frame
    Dimension frmSize = fParent.getSize();            //size of my frame
    // Throws if the parent frame is not on screen. Frame 800 wide at x 100 with a 400 wide dialog
    // gives x 300.
    Point loc = fParent.getLocationOnScreen();        //where it starts (top left)

    Dimension dlgSize = dlgPref.getPreferredSize();
    dlgPref.setLocation((frmSize.width - dlgSize.width)/2 + loc.x,
                        (frmSize.height - dlgSize.height)/2 + loc.y);
    // Position uses the preferred size; pack() then sets the final size.
    dlgPref.setModal(true);
    //Add in accounting for the size of the borders
    dlgPref.pack();
  }                             //end centerDialog

  /**
   * Show a preferences dialog.
   * @param fParent parent frame
   * @param sCodeBase code base
   * @param sTitle application title
   * @param sIsApplet true, if we are an applet
   * @param sIsRunning true, if lesson is running, else false
   * @param sDeviceType denotes keyboard or keypad preferences
   * @param alPreferences lesson preferences
   * @param slAudience audience list
   * @param hsParent provides help access to this dialog
   * @return which button did they push? "ok" = UI save button, "cancel" = Quit or cancel, "default" = defaults button
   */
  private static String showPreferences(Frame fParent, String sCodeBase,
                                        String sTitle, String sIsApplet, String sIsRunning,
                                        String sDeviceType, ArrayList alPreferences,
                                        String[] slAudience, HelpSet hsParent, String sProductCourse,
                                        ClientPanel fpCP)
  {
    // Set before the dialog is built.
    cpParent = fpCP;

    DefaultPreferences dlgPref = null;
    boolean bIsApplet = false, bIsRunning = false;
    try
    {
      // Wait cursor while the panels are built; finally restores it even on failure.
      fParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Only "true", in any case, counts; a null string throws here and the method returns null.
      if (sIsApplet.equalsIgnoreCase("true")) bIsApplet = true;
      if (sIsRunning.equalsIgnoreCase("true")) bIsRunning = true;
      dlgPref = new DefaultPreferences(fParent, sCodeBase, sTitle,
                                    bIsApplet, bIsRunning, sDeviceType,
                                    alPreferences, slAudience, hsParent, sProductCourse);
    }
    catch(Exception e)
    {
TQDebug.printStackTrace(e);
      // With no dialog, nothing is shown and null is returned.
      dlgPref = null;
    }
    finally
    {
      fParent.setCursor(null);
    }

    if (null != dlgPref)
    {
      dlgPref.setResizable(false);
      centerDialog(fParent, dlgPref);

      // Blocks until the dialog closes, so sResult is final on the next line.
      dlgPref.show();
    }
    // Null when construction failed or the window was closed without a button.
    return(dlgPref != null ? dlgPref.sResult : null);
  }                             //end showPreferences

  /**
   * Show the Keyboard Preferences dialog.
   * @param fParent parent frame
   * @param sCodeBase code base
   * @param sTitle application title
   * @param sIsApplet "true", if we are an applet
   * @param sIsRunning "true", if lesson is running, else "false"
   * @param alPreferences lesson preferences
   * @param slAudience audience list
   * @param hsParent provides help access to this dialog
   * @return which button did they push? "ok" = UI save button, "cancel" = Quit or cancel, "default" = defaults button
   */
  public static String showKBDPreferences(Frame fParent, String sCodeBase, String sTitle,
                                           String sIsApplet, String sIsRunning,
                                           ArrayList alPreferences, String[] slAudience,
                                           HelpSet hsParent, String sProductCourse,
                                           ClientPanel fpCP)
  {
    cpParent = fpCP;
    // Same dialog with keyboard device preferences.
    return(showPreferences(fParent, sCodeBase, sTitle, sIsApplet, sIsRunning, "keyboards",
                           alPreferences, slAudience, hsParent, sProductCourse, cpParent));
  }

  /**
   * Show the Keypad Preferences dialog.
   * @param fParent parent frame
   * @param sCodeBase code base
   * @param sTitle application title
   * @param sIsApplet "true", if we are an applet
   * @param sIsRunning "true", if lesson is running, else "false"
   * @param alPreferences lesson preferences
   * @param slAudience audience list
   * @param hsParent provides help access to this dialog
   * @return which button did they push? "ok" = UI save button, "cancel" = Quit or cancel, "default" = defaults button
   */
  public static String showKPDPreferences(Frame fParent, String sCodeBase, String sTitle,
                                          String sIsApplet, String sIsRunning,
                                          ArrayList alPreferences, String[] slAudience,
                                          HelpSet hsParent, String sProductCourse,
                                          ClientPanel fpCP)
  {
    cpParent = fpCP;
    // Same dialog with keypad device preferences.
    return(showPreferences(fParent, sCodeBase, sTitle, sIsApplet, sIsRunning, "keypads",
                           alPreferences, slAudience, hsParent, sProductCourse, cpParent));
  }

  /**
   * Get the product course.
   * @return product course
   */
  public String getProductCourse()
  {
    return(sProductCourse);
  }
}                               //end class DefaultPreferences
