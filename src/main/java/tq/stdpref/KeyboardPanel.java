package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import tq.inpdev.LayoutParser;
import tq.inpdev.layoutItem;
import tq.utils.PreferenceItem;
import tq.utils.TQDebug;
import tq.utils.UnixNames;

/**
 Contains both the settings for preferences and the code to draw the sample
 keyboard.
 */
public class KeyboardPanel extends JPanel {
    private String sCodeBase;

    private BorderLayout borderLayoutMain = new BorderLayout();

    private Border borderDefault = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165,163,151));
    private TitledBorder titledBorderName = new TitledBorder(borderDefault);
    private TitledBorder titledBorderSample = new TitledBorder(borderDefault);

    private JPanel jPanelTop = new JPanel();
    private BorderLayout borderLayoutTop = new BorderLayout();

    private JPanel jPanelFiller = new JPanel();

    private JPanel jPanelName = new JPanel();
    private JComboBox jComboBoxKeyboardName = new JComboBox();

    private InputDevicePanel jPanelSample;

    private ArrayList aLayouts = new ArrayList();

    // preference item holding the selected input device
    private PreferenceItem pInputDeviceItem;

    public KeyboardPanel(String sCodeBase,String sDeviceType) {
        try {
            if (sCodeBase != null) {
                // For example, "base\" with type "keyboards" gives
                // "base\keyboards\layouts\keyboards\". A null code base leaves this field null.
                this.sCodeBase = new StringBuffer(sCodeBase)
                    .append("keyboards\\layouts\\")
                    .append(sDeviceType)
                    .append("\\").toString();
            }
            // The sample panel is created even without a code base so the layout stays complete.
            // It then shows only its placeholder.
            jPanelSample = new InputDevicePanel(this.sCodeBase);
            jbInit();
        }
        catch(Exception ex) {
            TQDebug.printStackTrace(ex);
        }
    }

    public KeyboardPanel() {
        this(null,"keyboards");
    }

    private void jbInit() {
        this.setLayout(borderLayoutMain);

        jPanelTop.setLayout(borderLayoutTop);
        this.add(jPanelTop,BorderLayout.NORTH);
        this.add(jPanelFiller,BorderLayout.CENTER);

        jPanelTop.add(jPanelName,BorderLayout.NORTH);
        jPanelName.add(jComboBoxKeyboardName);

        jPanelTop.add(jPanelSample,BorderLayout.CENTER);

        // Without a code base the combo and the layout list stay empty and the combo gets no
        // listener.
        if (sCodeBase == null)
            return;

        try {
            String sParseFileName = UnixNames.localString(sCodeBase + "layouts.xml");

            LayoutParser parseLayouts = new LayoutParser(sParseFileName);
            if (parseLayouts.parse()) {
                aLayouts = parseLayouts.getLayouts();
            }
        }
        catch (Exception ex) {
            TQDebug.printStackTrace(ex);
            return;
        }

        // Now that layouts.xml has been parsed,
        // add all the input devices into the combo box.
        for (int iIndex = 0; iIndex < aLayouts.size(); iIndex++) {
            layoutItem liItem = (layoutItem)aLayouts.get(iIndex);
            jComboBoxKeyboardName.addItem(liItem.sLayoutName);
        }
        try {
            // This throws IllegalArgumentException when no layouts were added. The listener is
            // attached afterwards, so this initial selection neither loads a keyboard nor touches
            // the preference.
            jComboBoxKeyboardName.setSelectedIndex(0);
        }
        catch (IllegalArgumentException e) {
            // don't care.  Just want to set the index.
        }

        jComboBoxKeyboardName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jComboBoxKeyboardName_actionPerformed(e);
            }
        });
    }

    public InputDevicePanel getInputPanel() {
        return jPanelSample;
    }

    public void setPreferences(ArrayList alPreferences) {
        // the preference item only stores the layoutFile
        pInputDeviceItem = PreferenceItem.findCreate(alPreferences,"InputDevice","engkbd.xml");

        String sSetting = pInputDeviceItem.getString().toLowerCase();

        // parse through the layouts - the settings will have layout.xml with
        // it, comboboxes have the user string only.  This leaves a search through
        // every ComboBox item - pretty ok.

        String sValue = null;
        boolean bFoundEntry = false;
        // find the layout name from the file reference
        for (int iIndex = 0; iIndex < aLayouts.size(); iIndex++) {
            layoutItem liItem = (layoutItem)aLayouts.get(iIndex);
            if (liItem.sLayoutFile.equalsIgnoreCase(sSetting)) {
                sValue = liItem.sLayoutName.toLowerCase();
                break;
            }
        }
        if (sValue == null) {
            TQDebug.TQLogger.warning(new StringBuffer("Ignoring InputDevice (")
                                     .append(sSetting)
                                     .append(") as it is not a valid setting.").toString());
            return;
        }

        // now search the combobox for a matching entry
        for (int iIndex = 0; iIndex < jComboBoxKeyboardName.getItemCount(); iIndex++) {
            String sEntry = (String)jComboBoxKeyboardName.getItemAt(iIndex);
            if (sEntry.equalsIgnoreCase(sValue)) {
                // This fires the combo's action listener, which loads the sample keyboard and
                // writes the file name back to the preference.
                jComboBoxKeyboardName.setSelectedIndex(iIndex);
                bFoundEntry = true;
                break;
            }
        }

        if (bFoundEntry == false) {
            TQDebug.TQLogger.warning(new StringBuffer("Ignoring InputDevice (")
                                     .append(sValue)
                                     .append(") as it is not a valid setting.").toString());
        }
    }

    /**
     * This needs setPreferences to have run first, because pInputDeviceItem is set only there.
     */
    final void jComboBoxKeyboardName_actionPerformed(ActionEvent e) {
        String sKeyboardName = (String)jComboBoxKeyboardName.getSelectedItem();

        for (int iIndex = 0; iIndex < aLayouts.size(); iIndex++) {
            layoutItem liItem = (layoutItem)aLayouts.get(iIndex);
            // Names match exactly here, case included. The file name, not the display name, is
            // stored so setPreferences can map it back.
            if (liItem.sLayoutName.compareTo(sKeyboardName) == 0) {
                jPanelSample.loadKeyboard(liItem.sLayoutFile);
                pInputDeviceItem.setString(liItem.sLayoutFile);
                return;
            }
        }
    }
}
