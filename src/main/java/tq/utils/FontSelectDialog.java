/*
 * A dialog for choosing a font family and a size. The caller preselects a font with
 * setSelectedFont and then calls pickFont, which blocks while a modal dialog is shown and reports
 * whether OK closed it. The caller then reads getSelectedFont. Every change of family or size
 * refreshes the preview, and a family missing from the system list falls back to the preselected
 * family.
 */
package tq.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Font selection dialog: the system's font families, a size, a preview, OK and Cancel.
 */
public class FontSelectDialog extends JDialog
{
  /**
   * The list of families is taken once, when the dialog is built.
   */
  private JList jListFamily = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment()
                                        .getAvailableFontFamilyNames());
  /**
   * Sizes start at 12 and step by 1 between 4 and 96.
   */
  private JSpinner jSpinnerSize = new JSpinner(new SpinnerNumberModel(12, 4, 96, 1));
  private JLabel jLabelPreview = new JLabel(RES.s("Sample text, abcd ABCD 1234"));
  private JPanel jPanelSize = new JPanel();
  private JPanel jPanelSouth = new JPanel();
  private JPanel jPanelActions = new JPanel();
  private JButton jButtonOK = new JButton(RES.s("OK"));
  private JButton jButtonCancel = new JButton(RES.s("Cancel"));

  /**
   * Family of the preselected font, used while no family in the list is selected.
   */
  private String sDefaultFamily = "Dialog";
  /**
   * Set only by OK and cleared at each pickFont, so Cancel or closing the window gives false.
   */
  private boolean bPicked;

  /**
   * Construct the dialog.
   * @param frame parent frame
   * @param sTitle title
   * @param bModal true, if modal
   */
  public FontSelectDialog(Frame frame, String sTitle, boolean bModal)
  {
    super(frame, sTitle, bModal);
    jbInit();
  }

  /**
   * Add components and install listeners.
   */
  private void jbInit()
  {
    jListFamily.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jListFamily.setVisibleRowCount(10);
    // Both listeners rebuild the preview font from the current family and size.
    jListFamily.addListSelectionListener(e -> jLabelPreview.setFont(getSelectedFont()));
    jSpinnerSize.addChangeListener(e -> jLabelPreview.setFont(getSelectedFont()));

    jPanelSize.setLayout(new FlowLayout(FlowLayout.LEFT));
    jPanelSize.add(new JLabel(RES.s("Size:")));
    jPanelSize.add(jSpinnerSize);
    jLabelPreview.setPreferredSize(new Dimension(360, 60));

    jPanelSouth.setLayout(new BorderLayout());
    jPanelSouth.add(jLabelPreview, BorderLayout.CENTER);
    jPanelSouth.add(jPanelActions, BorderLayout.SOUTH);
    jPanelActions.add(jButtonOK);
    jPanelActions.add(jButtonCancel);
    // The flag is set before hiding, because hiding is what lets a modal pickFont return.
    jButtonOK.addActionListener((ActionEvent e) -> { bPicked = true; setVisible(false); });
    jButtonCancel.addActionListener((ActionEvent e) -> setVisible(false));

    getContentPane().add(new JScrollPane(jListFamily), BorderLayout.CENTER);
    getContentPane().add(jPanelSize, BorderLayout.NORTH);
    getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
    // Enter in the dialog presses OK.
    getRootPane().setDefaultButton(jButtonOK);
    pack();
  }                             //end jbInit

  /**
   * Preselect a font.
   * @param fFont font to preselect
   * @param bAllowSize false keeps the size fixed
   */
  public void setSelectedFont(Font fFont, boolean bAllowSize)
  {
    sDefaultFamily = fFont.getFamily();
    // Clearing first means a family missing from the list leaves nothing selected, and
    // getSelectedFont then uses sDefaultFamily.
    jListFamily.clearSelection();
    jListFamily.setSelectedValue(sDefaultFamily, true);
    jSpinnerSize.setValue(Integer.valueOf(fFont.getSize()));
    // The spinner still takes the font's size when it is disabled.
    jSpinnerSize.setEnabled(bAllowSize);
  }

  /**
   * Show the dialog.
   * @return true, if OK closed it
   */
  public boolean pickFont()
  {
    // Reset so that an earlier OK is not reported again.
    bPicked = false;
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return(bPicked);
  }

  /**
   * @return the plain font of the selected family and size
   */
  public Font getSelectedFont()
  {
    String sFamily = (String)jListFamily.getSelectedValue();
    // Example: with no family selected, sDefaultFamily "Dialog" and size 14, the result is plain
    // Dialog 14.
    return(new Font(sFamily != null ? sFamily : sDefaultFamily, Font.PLAIN,
                    ((Integer)jSpinnerSize.getValue()).intValue()));
  }
}                               //end class FontSelectDialog
