/*
 * Builds the General tab of the preferences dialog and binds its controls to PreferenceItem
 * entries. The constructor lays out the WPM/KPM choice, the target speed field, the optional
 * test-period, course-length and audience rows, and the two audio check boxes. setPreferences must
 * then be called to look up or create the items and load them into the controls. After that, each
 * control's listener writes user changes straight back to those items. Text entries pass through
 * NumericOnly so that only ASCII digits are stored, and the InMessage/DoneMessage flags are shared
 * between NumericOnly and keyReleased so that a key released right after the digit-only error
 * dialog is not taken as OK or Cancel.
 */
package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tq.client.ClientPanel;
import tq.utils.PreferenceItem;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
  * This Panel is used within the default Preferences Dialog
  * and provides the basic preferences entry panel.
  */
public class GeneralPanel
    extends JPanel
    implements DocumentListener, KeyListener
{
    /**
     * Owning dialog; may be null, in which case no key listeners are registered and the
     * skill-evaluator test relies on DefaultPreferences.cpParent alone.
     */
    private DefaultPreferences  dpParent;
    /**
     * Raw audience names; entries equal to "all" ignoring case are skipped when filling the combo
     * box, and the audience row is laid out only when there are at least two names.
     */
    private String[]            slAudience;
    /**
     * When false, the course-length label and combo box are never added or filled.
     */
    private boolean             bSupportCourseLength;

    private BorderLayout        borderLayoutMain    = new BorderLayout();
    /**
     * One etched border shared by both titled group borders.
     */
    private Border 				borderDefault 		= new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

    private TitledBorder        titledBorderGeneral = new TitledBorder(borderDefault, RES.s("General"));
    private TitledBorder        titledBorderAudio   = new TitledBorder(borderDefault, RES.s("Audio"));
    private JPanel              jPanelTop           = new JPanel();
    private BorderLayout        borderLayoutTop     = new BorderLayout();
    private JPanel              jPanelFiller        = new JPanel();
    private JPanel              jPanelGeneral       = new JPanel();
    private GridBagLayout       gridBagLayoutGeneral= new GridBagLayout();
    private ButtonGroup         buttonGroupWPM      = new ButtonGroup();
    private JRadioButton        jRadioButtonWPM     = new JRadioButton(RES.s("Words per Minute (WPM)"));
    private JRadioButton        jRadioButtonKPM     = new JRadioButton(RES.s("Keys per Minute (KPM)"));
    private JLabel              jLabelTargetSpeed   = new JLabel(RES.s("Target Speed:"));
    private JTextField          jTextFieldTargetSpeed = new JTextField(5);
    private JLabel              jLabelCourseLength = new JLabel(RES.s("Course Length:"));
    private JComboBox           jComboBoxCourseLength = new JComboBox();
    private JLabel              jLabelTargetAudience = new JLabel(RES.s("Target Audience:"));
    private JComboBox           jComboBoxTargetAudience = new JComboBox();
    private JPanel              jPanelAudio         = new JPanel();
    private GridLayout          gridLayoutAudio     = new GridLayout();
    private JCheckBox           jCheckBoxErrorBeep  = new JCheckBox(RES.s("Enable error beep"));
    private JCheckBox           jCheckBoxSoundControl  = new JCheckBox(RES.s("Enable control sounds"));

    /**
     * Items bound to the controls, all null until setPreferences runs, so no action or document
     * handler may fire before then; pCourseLengthItem and pTargetAudienceItem stay null when the
     * list lacks those keys, and pTestPeriod is only set in skill-evaluator mode.
     */
    private PreferenceItem pWPMItem;
    private PreferenceItem pTargetSpeedItem;
    private PreferenceItem pCourseLengthItem;
    private PreferenceItem pTargetAudienceItem;
    private PreferenceItem pErrorBeepItem;
    private PreferenceItem pSoundControlItem;
    private PreferenceItem pTestPeriod;

    /*
     // Skill Evaluator changes
    */
    private boolean bIsTestPeriod=false;
    /**
     * The test-period label and field get text and a place in the layout only in skill-evaluator
     * mode; bIsTestPeriod, declared above, becomes true only when they are added and gates the
     * document handlers' writes to pTestPeriod.
     */
    private JLabel   jLabelTestPeriod = new JLabel();
    private JTextField jTextFieldTestPeriod = new JTextField();

	/**
	 * Maps a full-width digit's offset from U+FF10 (0 to 9) to its ASCII digit string, for
	 * NumericOnly.
	 */
	private String [] digits = {"0", "1", "2", "3",
								"4", "5", "6", "7",
								"8", "9" };
	/**
	 * InMessage is true only while NumericOnly's modal error is open; DoneMessage stays true
	 * afterwards until keyReleased clears it, so the error is not repeated for every bad character
	 * and the next key release is ignored.
	 */
	private boolean InMessage = false;
	private boolean DoneMessage = false;
	/**
	 * Returns only numeric characters from the input String.
	 * For speed/time values, only numbers are really needed.
	 * @param Orig the original String
	 * @return a stripped String
	 */
    public String NumericOnly(String Orig) {
		// Scans each character: ASCII digits are kept, full-width digits U+FF10 to U+FF19 are
		// mapped through digits, and anything else is dropped. For example "3０x" gives "30", and
		// the x raises the error only if DoneMessage is false. Empty input yields "", and a null
		// Orig throws NullPointerException at length().
		String s = "";
		char c;
		int i = Orig.length();

		for (int j = 0; j < i; j++) {
			c = Orig.charAt(j);
			if (c >= '0' && c <= '9') {
				s = s + c;
			}
			else if (  c <= '\uff19' && c >= '\uff10')  // full-width digits
			{
				// 65296 is the full-width zero
				// need to subtract it to get a number
				s = s + digits[c - '\uff10'];
			}
			else {  // any other character, notify only once
				// The dialog is modal, so InMessage is true only while it is open; DoneMessage
				// suppresses further dialogs, in this call and later ones, until keyReleased
				// resets it.
				if (!DoneMessage) {
					InMessage = true; // indicate we are processing a message (modal)
					TQOptionPane.showError(RES.s("Only 1 byte numeric characters are allowed."),
										   RES.s("TQClient"));
					DoneMessage = true; // indicate the message is done processing (modal)
					InMessage = false; // indicate this is not in a message (modal)
				}

			}
		}
		return s;
	}

    /**
     * The arguments are stored before jbInit because its layout decisions read them; any exception
     * from jbInit is only logged, so the panel can come back partly built.
     */
    public GeneralPanel(DefaultPreferences dpParent,
                        String[] slAudience,
                        boolean bSupportCourseLength)
    {
        try
        {
            this.dpParent = dpParent;
            this.slAudience = slAudience;
            this.bSupportCourseLength = bSupportCourseLength;
            jbInit();
        }
        catch (Exception e)
        {
            TQDebug.printStackTrace(e);
        }
    }
    public GeneralPanel()
    {
        // With a null dpParent, the product course never shows the test period.
        this(null, null, true);
    }

    /**
     * Builds the layout in one pass with fixed GridBag rows: 2 for the unit buttons, 3 for target
     * speed, 4 for test period, 5 for course length and 6 for audience, so optional rows just
     * leave gaps. The skill-evaluator test (IsSkillEvaluator with a cpParent, or "SKE" found in
     * sProductCourse past index 0) appears three times here and twice in setPreferences, and all
     * copies must stay identical.
     */
    private void jbInit()
    {
        this.setLayout(borderLayoutMain);
        jPanelTop.setLayout(borderLayoutTop);
        /*
        // Skill evaluator change
        */
       if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
               (dpParent != null && dpParent.sProductCourse.indexOf("SKE")>0) ){
           // Label text and field size are set only in skill-evaluator mode; otherwise the label
           // stays empty.
           jLabelTestPeriod.setText(RES.s("Test Period (seconds)"));
           jTextFieldTestPeriod.setPreferredSize(new Dimension(55, 21));
       }
        this.add(jPanelTop, BorderLayout.NORTH);
        jPanelTop.add(jPanelGeneral, BorderLayout.CENTER);
        jPanelGeneral.setLayout(gridBagLayoutGeneral);
        jPanelGeneral.setBorder(titledBorderGeneral);
        jPanelGeneral.add(jRadioButtonWPM, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanelGeneral.add(jRadioButtonKPM, new GridBagConstraints(3, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanelGeneral.add(jLabelTargetSpeed, new GridBagConstraints(2, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        jPanelGeneral.add(jTextFieldTargetSpeed, new GridBagConstraints(4, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 4, 26), 0, 0));

        /*
        // Skill Evaluator changes
        */
       if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
               (dpParent != null && dpParent.sProductCourse.indexOf("SKE")>0) ){
           // Even in skill-evaluator mode, the row is added only when dpParent's list already
           // holds a TestPeriod item; this is the only place bIsTestPeriod becomes true.
           if (PreferenceItem.find(dpParent.alPreferences, "TestPeriod") != null)
           {
               bIsTestPeriod = true;
           jPanelGeneral.add(jLabelTestPeriod, new GridBagConstraints(2, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
              jPanelGeneral.add(jTextFieldTestPeriod, new GridBagConstraints(4, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
           }
       }
       if (bSupportCourseLength)
        {
            jPanelGeneral.add(jLabelCourseLength, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
            jPanelGeneral.add(jComboBoxCourseLength, new GridBagConstraints(4, 5, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        }
        // The audience row needs at least two raw names, and with one name the combo box is still
        // filled but never shown; {"all","adult"} shows a single translated entry for adult.
        if (slAudience != null && slAudience.length > 1)
        {
            jPanelGeneral.add(jLabelTargetAudience, new GridBagConstraints(2, 6, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
            jPanelGeneral.add(jComboBoxTargetAudience, new GridBagConstraints(4, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        }
        // Grouping makes WPM and KPM mutually exclusive; each button's listener records its own
        // choice in pWPMItem.
        buttonGroupWPM.add(jRadioButtonWPM);
        buttonGroupWPM.add(jRadioButtonKPM);
        jRadioButtonWPM.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jRadioButtonWPM_actionPerformed(e);
                }
            });
        jRadioButtonKPM.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jRadioButtonKPM_actionPerformed(e);
                }
            });
        jPanelTop.add(jPanelAudio, BorderLayout.SOUTH);
        jPanelAudio.setBorder(titledBorderAudio);
        jPanelAudio.setLayout(gridLayoutAudio);
        // Two rows stack the two audio check boxes vertically.
        gridLayoutAudio.setRows(2);

        jPanelAudio.add(jCheckBoxErrorBeep, null);
        jPanelAudio.add(jCheckBoxSoundControl, null);
        // The empty filler takes the center, so extra height goes to it and the settings stay at
        // the top.
        this.add(jPanelFiller, BorderLayout.CENTER);

jCheckBoxErrorBeep.addActionListener(new java.awt.event.ActionListener()
{
	public void actionPerformed(ActionEvent e)
	{
		jCheckBoxErrorBeep_actionPerformed(e);
	}
});
jCheckBoxSoundControl.addActionListener(new java.awt.event.ActionListener()
{
	public void actionPerformed(ActionEvent e)
	{
		jCheckBoxSoundControl_actionPerformed(e);
	}
});
        if (bSupportCourseLength)
        {
            jComboBoxCourseLength.addItem(RES.s("Short"));
            jComboBoxCourseLength.addItem(RES.s("Long"));
        	try
            {
                // The default "Long" selection is made before the listener is attached, so it does
                // not call the handler while pCourseLengthItem is still null.
                jComboBoxCourseLength.setSelectedIndex(1);
                jComboBoxCourseLength.addActionListener(
                    new java.awt.event.ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            jComboBoxCourseLength_actionPerformed(e);
                        }
                    });
            }
            catch (IllegalArgumentException e)
            {
                // Setting not supported in this instance.
            }
        }

        if (slAudience != null)
        {
            int iIndex;

            for (iIndex=0;iIndex < slAudience.length;iIndex++)
            {
            	// Names equal to "all" in any case are skipped, so the combo box can end up empty.
            	if (!slAudience[iIndex].equalsIgnoreCase("all"))
            		jComboBoxTargetAudience.addItem(RES.s(slAudience[iIndex]));
            }
            try
            {
                // On an empty combo box index 0 is out of range and setSelectedIndex throws
                // IllegalArgumentException; the catch then skips adding the listener, so audience
                // changes are not recorded in that case.
                jComboBoxTargetAudience.setSelectedIndex(0);
                jComboBoxTargetAudience.addActionListener(
                    new java.awt.event.ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            jComboBoxTargetAudience_actionPerformed(e);
                        }
                    });
            }
            catch (IllegalArgumentException e)
            {
                // Setting not supported in this instance.
            }
        }

        // Mnemonics W, K, T, P, U, A, E and N are distinct within this panel; a label's mnemonic
        // moves focus to the component given to setLabelFor.
        jRadioButtonWPM.setMnemonic('W');
        jRadioButtonKPM.setMnemonic('K');

        jLabelTargetSpeed.setDisplayedMnemonic('T');
        jLabelTargetSpeed.setLabelFor(jTextFieldTargetSpeed);
        jLabelTargetSpeed.setRequestFocusEnabled(false);

        // The panel listens to both text fields' documents, and each handler re-reads both fields,
        // so an edit in either one rewrites both preferences.
        jTextFieldTargetSpeed.getDocument().addDocumentListener(this);

        if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
               (dpParent != null && dpParent.sProductCourse.indexOf("SKE")>0) ){
        jTextFieldTestPeriod.getDocument().addDocumentListener(this);
        	jLabelTestPeriod.setDisplayedMnemonic('P');
	        jLabelTestPeriod.setLabelFor(jTextFieldTestPeriod);
    	    jLabelTestPeriod.setRequestFocusEnabled(false);
        }
        if (bSupportCourseLength)
        {
            jLabelCourseLength.setDisplayedMnemonic('U');
            jLabelCourseLength.setLabelFor(jComboBoxCourseLength);
            jLabelCourseLength.setRequestFocusEnabled(false);
        }
        if (slAudience != null)
        {
            jLabelTargetAudience.setDisplayedMnemonic('A');
            jLabelTargetAudience.setLabelFor(jComboBoxTargetAudience);
            jLabelTargetAudience.setRequestFocusEnabled(false);
        }
        jCheckBoxErrorBeep.setMnemonic('E');
        jCheckBoxSoundControl.setMnemonic('N');

       // Let Escape/Enter on the entry components reach the dialog's Cancel/OK.
       if (dpParent != null)
       {
    	   // Key listeners are registered only here, when dpParent exists, which is what lets
    	   // keyReleased use dpParent without a null check; the course-length and audience combo
    	   // boxes get none.
    	   jRadioButtonWPM.addKeyListener(this);
    	   jRadioButtonKPM.addKeyListener(this);
    	   jTextFieldTargetSpeed.addKeyListener(this);
    	   if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
    			   dpParent.sProductCourse.indexOf("SKE")>0 ){
    		   jTextFieldTestPeriod.addKeyListener(this);
    	   }
    	   jCheckBoxErrorBeep.addKeyListener(this);
    	   jCheckBoxSoundControl.addKeyListener(this);
       }
    }

    public void keyTyped(KeyEvent e) {
    	// Do nothing.
    }

    public void keyPressed(KeyEvent e) {
    	// Do nothing.
    }

    public void keyReleased(KeyEvent e) {
  		// The first key release after NumericOnly's error dialog only clears DoneMessage and is
  		// otherwise ignored, so it does not also trigger OK or Cancel; clearing the flag lets the
  		// next bad character raise the error again.
  		if (DoneMessage || InMessage) {
			DoneMessage = false;
			return;
		}
    	// If cancel key hit, call Cancel.
    	if ('\u001b' == e.getKeyChar()) {
        	// Escape (U+001B) goes to the dialog's Cancel handler and newline (Enter) to OK, both
        	// with a null event.
        	dpParent.jButtonCancel_actionPerformed(null);
    	}

    	// If OK key hit, call OK.
    	else if ('\n' == e.getKeyChar()) {
        	dpParent.jButtonOK_actionPerformed(null);
    	}
    }

    /**
     * Binds the controls to items from alPreferences and must run before the user touches any
     * control. findCreate is given defaults (WordPerMinute true, TargetSpeed 30, ErrorBeep and
     * ControlSounds true, TestPeriod 60 in skill-evaluator mode), while CourseLength and
     * TargetAudience are only looked up, and a missing one removes its row. Items are assigned
     * before any setText so the document events it fires already have targets.
     */
    public void setPreferences(ArrayList alPreferences)
    {
        boolean bFoundEntry = false;

        pWPMItem =          PreferenceItem.findCreate(alPreferences, "WordPerMinute", "true");
        pTargetSpeedItem =  PreferenceItem.findCreate(alPreferences, "TargetSpeed", "30");
        pCourseLengthItem = PreferenceItem.find(alPreferences, "CourseLength");
        pTargetAudienceItem = PreferenceItem.find(alPreferences, "TargetAudience");
        pErrorBeepItem =    PreferenceItem.findCreate(alPreferences, "ErrorBeep", "true");
        pSoundControlItem =    PreferenceItem.findCreate(alPreferences, "ControlSounds", "true");
        //Skill Evaluator change
        if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
               (dpParent != null && dpParent.sProductCourse.indexOf("SKE")>0) ){
            pTestPeriod  = PreferenceItem.findCreate(alPreferences, "TestPeriod", "60");
        }
        if (pWPMItem.getBoolean())
            jRadioButtonWPM.setSelected(true);
        else jRadioButtonKPM.setSelected(true);
        // setText fires document events, so the loaded value is written straight back through
        // NumericOnly; a stored "30 wpm" becomes "30" and raises the digit-only error.
        jTextFieldTargetSpeed.setText(pTargetSpeedItem.getString());
        if ((DefaultPreferences.cpParent != null && ClientPanel.IsSkillEvaluator) ||
               (dpParent != null && dpParent.sProductCourse.indexOf("SKE")>0) ){
            // pTestPeriod is non-null here because the same condition assigned it above.
            jTextFieldTestPeriod.setText(pTestPeriod.getString());
            }
        if (pCourseLengthItem != null)
        {
            // Matching is case-insensitive against the displayed, RES-translated entries; a value
            // that matches none is logged and jbInit's default selection of Long stays.
            String sSetting = pCourseLengthItem.getString().toLowerCase();
            int    iIndex;

            for (iIndex=0;iIndex < jComboBoxCourseLength.getItemCount();
                 iIndex++)
            {
                String sEntry = (String)jComboBoxCourseLength.getItemAt(iIndex);
                if (sEntry.equalsIgnoreCase(sSetting))
                {
                    jComboBoxCourseLength.setSelectedIndex(iIndex);
                    bFoundEntry = true;
                    break;
                }
            }
            if (!bFoundEntry)
            {
                TQDebug.TQLogger.warning("Ignoring CourseLength (" +
                                    sSetting + ") as it is not a valid setting." );
            }
        }
        else
        {
            // Without a CourseLength item the row is taken out of the layout even when jbInit
            // added it.
            jPanelGeneral.remove(jLabelCourseLength);
            jPanelGeneral.remove(jComboBoxCourseLength);
        }
        if (pTargetAudienceItem != null)
        {
            String sSetting = pTargetAudienceItem.getString().toLowerCase();
            int    iIndex;

            // Reset because the course-length search may have set it.
            bFoundEntry = false;
            for (iIndex=0;iIndex < jComboBoxTargetAudience.getItemCount();
                 iIndex++)
            {
            	String sEntry = (String)jComboBoxTargetAudience.getItemAt(iIndex);
                if (sEntry.equalsIgnoreCase(sSetting))
                {
                    jComboBoxTargetAudience.setSelectedIndex(iIndex);
                    bFoundEntry = true;
                    break;
                }
            }
            if (!bFoundEntry)
            {
                TQDebug.TQLogger.warning("Ignoring TargetAudience (" +
                                    sSetting + ") as it is not a valid setting." );
            }
        }
        else
        {
            jPanelGeneral.remove(jLabelTargetAudience);
            jPanelGeneral.remove(jComboBoxTargetAudience);
        }
        // setSelected does not fire the action listeners, so the items are not rewritten here.
        jCheckBoxErrorBeep.setSelected(pErrorBeepItem.getBoolean());
        jCheckBoxSoundControl.setSelected(pSoundControlItem.getBoolean());
    }

    final void jRadioButtonWPM_actionPerformed(ActionEvent e)
    {
        // Reached only from the WPM button's listener; pWPMItem must already be set by
        // setPreferences.
        pWPMItem.setBoolean(true);
    }

    final void jRadioButtonKPM_actionPerformed(ActionEvent e)
    {
        pWPMItem.setBoolean(false);
    }

    /**
     * Stores the displayed entry text, such as the translated "Short", which is also what
     * setPreferences matches against on the next load.
     */
    final void jComboBoxCourseLength_actionPerformed(ActionEvent e)
    {
        String  sLength = (String)jComboBoxCourseLength.getSelectedItem();
        pCourseLengthItem.setString(sLength);
    }

    /**
     * The test period is written only when its field is non-empty, so clearing it keeps the last
     * value, while the target speed is written even when empty, storing "" for a cleared field.
     */
    public void changedUpdate(DocumentEvent e) {
    	// If there is a test period, set it!
    	if (bIsTestPeriod && pTestPeriod != null) {
    		if (jTextFieldTestPeriod.getText() != null && jTextFieldTestPeriod.getText().length() > 0) {
  	  		  pTestPeriod.setString(NumericOnly( jTextFieldTestPeriod.getText() ) );
    		}
    	}

    	// If there is a target speed, set it!
    	if (pTargetSpeedItem != null) {
    		pTargetSpeedItem.setString(NumericOnly(jTextFieldTargetSpeed.getText()));
    	}

    }

    /**
     * Same writes as changedUpdate, fired on typing or pasting into either field; typing "4x" in
     * the target speed stores "4" and raises the digit-only error once.
     */
    public void insertUpdate(DocumentEvent e) {
    	// If there is a test period, set it!
    	if (bIsTestPeriod && pTestPeriod != null) {
    		if (jTextFieldTestPeriod.getText() != null && jTextFieldTestPeriod.getText().length() > 0 ) {
  	  		  pTestPeriod.setString( NumericOnly( jTextFieldTestPeriod.getText() ) );
    		}
    	}

    	// If there is a target speed, set it!
    	if (pTargetSpeedItem != null) {
    		pTargetSpeedItem.setString(NumericOnly(jTextFieldTargetSpeed.getText()));
    	}
    }

    /**
     * Same writes after deletions; deleting every target speed digit stores "", while an emptied
     * test period leaves pTestPeriod as it was.
     */
    public void removeUpdate(DocumentEvent e) {
    	// If there is a test period, set it!
    	if (bIsTestPeriod && pTestPeriod != null) {
    		if (jTextFieldTestPeriod.getText() != null && jTextFieldTestPeriod.getText().length() > 0 ) {
  	  		  pTestPeriod.setString( NumericOnly(jTextFieldTestPeriod.getText() ) );
    		}
    	}

    	// If there is a target speed, then set it!
    	if (pTargetSpeedItem != null) {
    		pTargetSpeedItem.setString(NumericOnly(jTextFieldTargetSpeed.getText()));
    	}
    }

    /**
     * Stores the displayed, translated audience name; this handler exists only if the combo box
     * had at least one entry when jbInit attached it.
     */
    final void jComboBoxTargetAudience_actionPerformed(ActionEvent e)
    {
        String  sAudience = (String)jComboBoxTargetAudience.getSelectedItem();
        pTargetAudienceItem.setString(sAudience);
    }

    final void jCheckBoxErrorBeep_actionPerformed(ActionEvent e)
    {
        // Copies the box's new state into the ErrorBeep item; setPreferences must have run first.
        pErrorBeepItem.setBoolean(jCheckBoxErrorBeep.isSelected());
    }
    final void jCheckBoxSoundControl_actionPerformed(ActionEvent e)
    {
        // Copies the box's new state into the ControlSounds item, under the same precondition.
        pSoundControlItem.setBoolean(jCheckBoxSoundControl.isSelected());
    }
}
