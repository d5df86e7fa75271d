/*
 * Edits two boolean preference items with two pairs of radio buttons: the line ending (Enter key
 * or spacebar) and the spacing (one or two spaces). The constructor lays out both titled rows and
 * wires the buttons. setPreferences must run before a button is clicked. It looks up the
 * "EnterKey" and "OneSpace" items and selects the matching buttons, or strips a row whose item is
 * absent. Each action handler then writes true or false straight into the shared item. When a
 * parent dialog is given, releasing Escape or Enter on any radio button triggers the parent's
 * cancel or OK handler.
 */
package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import tq.utils.PreferenceItem;
import tq.utils.RES;
import tq.utils.TQDebug;

/**
 Encloses panels for selecting various keyboard lesson settings.
 */
public class KeyboardLessonPanel extends JPanel implements KeyListener {
    /**
     * May be null. Key forwarding to it is installed only when it is non-null, so keyReleased
     * never runs without a parent.
     */
    private DefaultPreferences dpParent;
    
    private BorderLayout borderLayoutMain = new BorderLayout();
    private BorderLayout borderLayoutTop = new BorderLayout();

    /**
     * One etched border instance underlies both titled borders.
     */
    private Border borderDefault = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165,163,151));
    private FlowLayout flowLayoutDefault = new FlowLayout();
    private TitledBorder titledLineEnding = new TitledBorder(borderDefault,RES.s("Line endings"));
    private TitledBorder titledSpacing = new TitledBorder(borderDefault,RES.s("Spacing"));

    private JPanel jPanelTop = new JPanel();
    private GridBagLayout gridBagLayoutTop = new GridBagLayout();
    private JPanel jPanelFiller = new JPanel();

    private JPanel jPanelLineEnding = new JPanel();
    private ButtonGroup buttonGroupLineEnding = new ButtonGroup();
    private JRadioButton jRadioEnterKey = new JRadioButton(RES.s("Enter key"));    
    private JRadioButton jRadioSpaceBar = new JRadioButton(RES.s("Spacebar"));

    private JPanel jPanelSpacing = new JPanel();
    private ButtonGroup buttonGroupSpacing = new ButtonGroup();
    private JRadioButton jRadioOneSpace = new JRadioButton(RES.s("One space"));    
    private JRadioButton jRadioTwoSpaces = new JRadioButton(RES.s("Two spaces"));    

    /**
     * Preference items found by setPreferences. They stay null until it runs, and also when the
     * list lacks them. True means Enter key and one space respectively.
     */
    private PreferenceItem pEnterKey;
    private PreferenceItem pOneSpace;
    
    public KeyboardLessonPanel(DefaultPreferences dpParent) {
        try {
            this.dpParent = dpParent;
            jbInit();
        }
        catch(Exception ex) {
            TQDebug.printStackTrace(ex);
        }
    }

    private void jbInit() {
        this.setLayout(borderLayoutMain);

        jPanelTop.setLayout(gridBagLayoutTop);
        this.add(jPanelTop,BorderLayout.NORTH);
        this.add(jPanelFiller,BorderLayout.CENTER);

        // The one layout object is shared by both radio sub-panels.
        flowLayoutDefault.setAlignment(FlowLayout.LEFT);

        // Line endings go in grid row 0 and spacing in row 1. Both have weight 1.0 and fill their
        // cells, so they share the top panel's extra space equally.
        jPanelTop.add(jPanelLineEnding,new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                              GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                                                              new Insets(0,0,0,0),0,0));
        jPanelLineEnding.setBorder(titledLineEnding);
        jPanelLineEnding.setLayout(flowLayoutDefault);

        jRadioEnterKey.setMnemonic('E');
        jPanelLineEnding.add(jRadioEnterKey);

        jRadioSpaceBar.setMnemonic('S');
        jPanelLineEnding.add(jRadioSpaceBar);

        // Grouping makes the two choices mutually exclusive, so selecting one deselects the other.
        buttonGroupLineEnding.add(jRadioEnterKey);
        buttonGroupLineEnding.add(jRadioSpaceBar);

        // Action events fire on user activation only; setSelected in setPreferences does not
        // trigger these handlers, so loading does not rewrite the preference.
        jRadioEnterKey.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioEnterKey_actionPerformed(e);
            }
        });
        jRadioSpaceBar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioSpaceBar_actionPerformed(e);
            }
        });

        jPanelTop.add(jPanelSpacing,new GridBagConstraints(0,1,1,1,1.0,1.0,
                                                           GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                                                           new Insets(0,0,0,0),0,0));
        jPanelSpacing.setBorder(titledSpacing);
        jPanelSpacing.setLayout(flowLayoutDefault);

        jPanelSpacing.add(jRadioOneSpace);
        jPanelSpacing.add(jRadioTwoSpaces);

        jRadioOneSpace.setMnemonic('N');
        jRadioTwoSpaces.setMnemonic('T');

        buttonGroupSpacing.add(jRadioOneSpace);
        buttonGroupSpacing.add(jRadioTwoSpaces);

        jRadioOneSpace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioOneSpace_actionPerformed(e);
            }
        });
        jRadioTwoSpaces.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioTwoSpaces_actionPerformed(e);
            }
        });

        // All four buttons forward key releases to this panel, giving Escape and Enter dialog-wide
        // meaning even while a radio button has focus.
        if (dpParent != null) {
            jRadioEnterKey.addKeyListener(this);
            jRadioOneSpace.addKeyListener(this);
            jRadioSpaceBar.addKeyListener(this);
            jRadioTwoSpaces.addKeyListener(this);
        }
    }

    /**
     * Only keyReleased acts; typed and pressed events are ignored.
     */
    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if ('\u001b' == e.getKeyChar()) {
            dpParent.jButtonCancel_actionPerformed(null);
        }
        else if ('\n' == e.getKeyChar()) {
            dpParent.jButtonOK_actionPerformed(null);
        }
    }
    /**
     * A null result from find is treated as the preference being absent. In that case the row's
     * buttons are taken out of their group, lose this key listener, and the row leaves the top
     * panel.
     */
    public void setPreferences(ArrayList alPreferences) {
        pEnterKey = PreferenceItem.find(alPreferences,"EnterKey");

        pOneSpace = PreferenceItem.find(alPreferences,"OneSpace");

        if (pEnterKey == null) {
            jPanelLineEnding.remove(jRadioEnterKey);
            buttonGroupLineEnding.remove(jRadioEnterKey);
            jRadioEnterKey.removeKeyListener(this);
            jPanelLineEnding.remove(jRadioSpaceBar);
            buttonGroupLineEnding.remove(jRadioSpaceBar);
            jRadioSpaceBar.removeKeyListener(this);
            jPanelTop.remove(jPanelLineEnding);
        }
        else if (pEnterKey.getBoolean()) {
            jRadioEnterKey.setSelected(true);
        }
        else {
            jRadioSpaceBar.setSelected(true);
        }

        if (pOneSpace == null) {
            jPanelLineEnding.remove(jRadioOneSpace);
            buttonGroupSpacing.remove(jRadioOneSpace);
            jRadioOneSpace.removeKeyListener(this);
            jPanelLineEnding.remove(jRadioTwoSpaces);
            buttonGroupSpacing.remove(jRadioTwoSpaces);
            jRadioTwoSpaces.removeKeyListener(this);
            jPanelTop.remove(jPanelSpacing);            
        }
        else if (pOneSpace.getBoolean()) {
            jRadioOneSpace.setSelected(true);
        }
        else {
            jRadioTwoSpaces.setSelected(true);
        }
    }

    /**
     * The four handlers assume setPreferences found the item; each click writes directly into the
     * shared PreferenceItem held in the caller's list.
     */
    final void jRadioEnterKey_actionPerformed(ActionEvent e) {
        pEnterKey.setBoolean(true);
    }

    final void jRadioSpaceBar_actionPerformed(ActionEvent e) {
        pEnterKey.setBoolean(false);
    }

    final void jRadioOneSpace_actionPerformed(ActionEvent e) {
        pOneSpace.setBoolean(true);
    }

    final void jRadioTwoSpaces_actionPerformed(ActionEvent e) {
        pOneSpace.setBoolean(false);
    }
}
