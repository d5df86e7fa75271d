package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import tq.utils.FontInfo;
import tq.utils.FontSelectDialog;
import tq.utils.PreferenceItem;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.VFlowLayout;

/**
 * Font preferences panel.
 * Allow choosing font, foreground colour, background colour.
 * Apply font colours directly to the sample label.
 * Trim the sample text to fit the screen width.
 */
public class FontPanel extends JPanel implements KeyListener
{
  /**
   * May be null; keys are then not forwarded, since keyReleased calls into it.
   */
  private DefaultPreferences dpParent;
  private BorderLayout borderLayoutMain = new BorderLayout();
  private GridLayout gridLayoutMain = new GridLayout();
  private GridLayout gridLayoutFont = new GridLayout();
  private FlowLayout flowLayoutOptions = new FlowLayout();
  private VFlowLayout vflowLayoutSample = new VFlowLayout();

  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelFont = new JPanel();
  private JPanel jPanelEnable = new JPanel();
  private FlowLayout flowLayoutEnable = new FlowLayout();
  private JCheckBox jCheckBoxEnable = new JCheckBox();
  private JPanel jPanelOptions = new JPanel();
  private JButton jButtonFont = new JButton();
  private JButton jButtonForeground = new JButton();
  private JButton jButtonBackground = new JButton();
  private JPanel jPanelSample = new JPanel();
  private Border borderSample;
  private JLabel jLabelSample = new JLabel();
  private JLabel jLabelWarning = new JLabel();

  //choosers
  private FontSelectDialog fontChooser;
  private JColorChooser colourChooser;
  //the input device panel
  private InputDevicePanel pInpDev;

  /**
   * Static and shared by all instances; both must be set before setPreferences or any button runs.
   */
  public static Frame fParentFrame;
  public static JDialog fParentDialog;
  private boolean bAllowFontSize;

  /**
   * pBackgroundEnabled stays null when none is supplied; the checkbox handler then skips
   * preference updates.
   */
  private PreferenceItem pFontName, pFontSize, pForegroundColour, pBackgroundEnabled, pBackgroundColour;
  private FontInfo fiCurrent;
  private String sDefaultTestString;
  private String sCurrentTestString;


  /**
   * Construct a Font preferences panel.
   * Note whether we allow changing font size.
   * @param dpParent parent dialog
   * @param bAllowFontSize true, if we allow changing font size
   */
  public FontPanel(DefaultPreferences dpParent, boolean bAllowFontSize)
  {
    try
    {
      this.dpParent = dpParent;
      this.bAllowFontSize = bAllowFontSize;
      jbInit();
    }
    catch(Exception e)
    {
TQDebug.printStackTrace(e);
    }
  }

  /**
   * Construct a Font preferences panel that allows changing font size.
   * @param dpParent parent dialog
   */
  public FontPanel(DefaultPreferences dpParent)
  {
    this(dpParent, true);
  }


  /**
   * Add controls and install listeners and internationalize.
   */
  private void jbInit()
  {
    sDefaultTestString = RES.s("Sample text, abcd ABCD 1234 !@#$%.");
    sCurrentTestString = sDefaultTestString;

    setLayout(borderLayoutMain);

    jPanelMain.setLayout(gridLayoutMain);
    // Zero rows with one column stacks the children vertically, one per row.
    gridLayoutMain.setColumns(1);
    gridLayoutMain.setRows(0);
    jPanelFont.setLayout(gridLayoutFont);
    gridLayoutFont.setColumns(1);
    gridLayoutFont.setRows(0);

    jCheckBoxEnable.setText(RES.s("Enable background colour selection"));
    jCheckBoxEnable.addActionListener(new EnableCheckBoxListener(this));
    jPanelEnable.setLayout(flowLayoutEnable);
    flowLayoutEnable.setAlignment(FlowLayout.LEFT);

    jButtonBackground.setText(RES.s("Background"));
    jButtonBackground.addActionListener(new BackgroundButtonListener(this));

    jButtonForeground.setText(RES.s("Foreground"));
    jButtonForeground.addActionListener(new ForegroundButtonListener(this));

    jButtonFont.setText(RES.s("Font"));
    jButtonFont.addActionListener(new FontButtonListener(this));

    jPanelOptions.setLayout(flowLayoutOptions);
    flowLayoutOptions.setAlignment(FlowLayout.LEFT);

    jPanelEnable.add(jCheckBoxEnable, null);
    jPanelOptions.add(jButtonFont, null);
    jPanelOptions.add(jButtonForeground, null);
    jPanelOptions.add(jButtonBackground, null);


    //sample text area
    borderSample = BorderFactory.createLineBorder(Color.white, 1);
    jPanelSample.setBorder(borderSample);
    jLabelSample.setText(sDefaultTestString);
    jPanelSample.setMinimumSize(new Dimension(300, 50));

    jPanelSample.setLayout(vflowLayoutSample);
    vflowLayoutSample.setAlignment(FlowLayout.LEFT);

    jPanelSample.add(jLabelSample, null);

    jLabelWarning.setText(RES.s("Actual font size depends on lesson window size"));

    jPanelFont.add(jPanelEnable, null);
    jPanelFont.add(jPanelOptions, null);
    jPanelMain.add(jPanelFont, null);
    jPanelMain.add(jPanelSample, null);
    jPanelMain.add(jLabelWarning, null);
    add(jPanelMain, BorderLayout.NORTH);

    // Only with a parent, because keyReleased calls into dpParent.
    if (dpParent != null)
      jCheckBoxEnable.addKeyListener(this);
  }                             //end jbInit


  /**
   * Trim the sample text to fit the screen, if necessary, and apply the new font.
   * @param fNewFont newly selected font
   */
  private void resizeSampleText(Font fNewFont)
  {
    //resize sample text, if necessary
    FontMetrics fMetrics = jLabelSample.getFontMetrics(fNewFont);
    Rectangle rScreen = fParentFrame.getBounds();

    //Limit demo text to a fraction of the frame width
    int iMaxWidth = (rScreen.width * 4) / 5;
    // Start from the full text each time, so a smaller font regains trimmed characters.
    sCurrentTestString = sDefaultTestString;
    // Drops one trailing character per pass; an empty string has width 0, which ends the loop.
    while (iMaxWidth < fMetrics.stringWidth(sCurrentTestString))
    {
      sCurrentTestString = sCurrentTestString.substring(0, sCurrentTestString.length() - 1);
    }
    jLabelSample.setText(sCurrentTestString);

    // Writes to the preferences at once, before OK or Cancel.
    pFontName.setString(fNewFont.getFamily());
    pFontSize.setInt(fNewFont.getSize());

    //update "current" variables...
    fiCurrent.changeFont(fParentFrame.getGraphics(), pFontName.getString(), fNewFont.getSize());
    jLabelSample.setFont(fiCurrent.fFont);

    //for the input device panel
    if (pInpDev != null)pInpDev.setFont(fiCurrent);

    //Re-center our dialog over the parent frame
    if (getGraphics() != null)
    {
      Dimension dlgSize = fParentDialog.getPreferredSize();
      Dimension frameSize = fParentFrame.getSize();
      Point frameLocation = fParentFrame.getLocationOnScreen();
      fParentDialog.setLocation((frameSize.width - dlgSize.width)/2 + frameLocation.x,
                            (frameSize.height - dlgSize.height)/2 + frameLocation.y);
      fParentDialog.pack();
    }
  }                             //end resizeSampleText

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
    if ('\u001B' == e.getKeyChar())
    {
      dpParent.jButtonCancel_actionPerformed(null);
    }
    else if ('\n' == e.getKeyChar())
    {
      dpParent.jButtonOK_actionPerformed(null);
    }
  }

  /**
   * Note the preference storage to be set.
   * @param pFontName font name preference
   * @param pFontSize font size preference
   * @param pForegroundColour foreground colour preference
   * @param pBackgroundEnabled whether background is shown preference
   * @param pBackgroundColour background colour preference
   */
  public void setPreferences(PreferenceItem pFontName, PreferenceItem pFontSize,
                             PreferenceItem pForegroundColour, PreferenceItem pBackgroundEnabled, PreferenceItem pBackgroundColour)
  {
    this.pFontName = pFontName;
    this.pFontSize = pFontSize;
    this.pForegroundColour = pForegroundColour;
    this.pBackgroundColour = pBackgroundColour;

    // Without this item the checkbox and Background button stay disabled.
    if (pBackgroundEnabled != null)
    {
      this.pBackgroundEnabled = pBackgroundEnabled;

      if (!pBackgroundEnabled.getBoolean())
      {
        jCheckBoxEnable.setSelected(false);
        jButtonBackground.setEnabled(false);
      }
      else jCheckBoxEnable.setSelected(true);
    }
    else
    {
TQDebug.TQLogger.warning("No pBackgroundEnabled supplied, one was expected.");
      jCheckBoxEnable.setEnabled(false);
      jButtonBackground.setEnabled(false);
    }

    // getGraphics() may still be null when this runs before display.
    fiCurrent = FontInfo.createInfo(pFontName, pFontSize, pForegroundColour, pBackgroundEnabled, pBackgroundColour, getGraphics());

    jLabelSample.setForeground(fiCurrent.cForeground);
    if (pBackgroundEnabled != null)
      if (pBackgroundEnabled.getBoolean()) jPanelSample.setBackground(fiCurrent.cBackground);

    //for the input device panel
    if (pInpDev != null)pInpDev.setFont(fiCurrent);

    // Also stores the font name and size back into the preferences.
    resizeSampleText(fiCurrent.fFont);
  }

  /**
   * Note the choosers to be used.
   * @param fontChooser font chooser
   * @param colourChooser foreground colour chooser
   * @param pInpDev the input device panel
   */
  public void setChoosers(FontSelectDialog fontChooser, JColorChooser colourChooser, InputDevicePanel pInpDev)
  {
    this.fontChooser = fontChooser;
    this.colourChooser = colourChooser;
    //feed the input device panel too
    this.pInpDev = pInpDev;
  }

  /**
   * Actions when Enable Background Colour Selection check box is clicked.
   * Note whether we are allowing background colour.
   * Submit preference value, if enabled.
   * @param e event detail
   */
  final void jCheckBoxEnable_actionPerformed(ActionEvent e)
  {
    if (jCheckBoxEnable.isSelected())
    {
      jButtonBackground.setEnabled(true);

      if (pBackgroundEnabled != null)
      {
        pBackgroundEnabled.setBoolean(true);
        fiCurrent.bShowBackground = true;
        jPanelSample.setBackground(fiCurrent.cBackground);
        //for the input device panel
        if (pInpDev != null)pInpDev.setFont(fiCurrent);
      }
    }
    else
    {
      jButtonBackground.setEnabled(false);

      if (pBackgroundEnabled != null)
      {
        pBackgroundEnabled.setBoolean(false);
        fiCurrent.bShowBackground = false;
        // Unchecked, the sample shows the dialog's own background.
        jPanelSample.setBackground(fParentDialog.getBackground());
        //for the input device panel
        if (pInpDev != null)pInpDev.setFont(fiCurrent);
      }
    }
  }                             //end jCheckBoxEnable_actionPerformed

  /**
   * Actions when Font button is clicked.
   * Let the user pick a font (and possibly its size), then update the preferences and sample.
   * @param e event detail
   */
  final void jButtonFont_actionPerformed(ActionEvent e)
  {
    // bAllowFontSize decides whether the chooser lets the size change.
    fontChooser.setSelectedFont(fiCurrent.fFont, bAllowFontSize);
    boolean bResult = fontChooser.pickFont();

    if (bResult)
    {
      Font fNewFont = fontChooser.getSelectedFont();
      if (fNewFont != null)
      {
        resizeSampleText(fNewFont);
      }
    }
    // Gives focus back to the panel after the chooser closes.
    requestFocus();
  }                             //end jButtonFont_actionPerformed

  /**
   * Actions when Foreground button is clicked.
   * Update the preference and sample with the chosen foreground colour.
   * @param e event detail
   */
  final void jButtonForeground_actionPerformed(ActionEvent e)
  {
    // The preference holds an RGB int. Opaque red is stored as 0xFFFF0000, which is -65536.
    Color cOldColour = new Color(pForegroundColour.getInt());
    Color cNewColour = JColorChooser.showDialog(fParentFrame, RES.s("Select a foreground colour"),
                                                cOldColour);
    // Null means the chooser was cancelled, and nothing changes.
    if (cNewColour != null)
    {
      pForegroundColour.setInt(cNewColour.getRGB());
      fiCurrent.cForeground = cNewColour;
      jLabelSample.setForeground(cNewColour);
      //for the input device panel
      if (pInpDev != null)pInpDev.setFont(fiCurrent);
    }
  }                             //end jButtonForeground_actionPerformed

  /**
   * Actions when Background button is clicked.
   * Update the preference and sample with the chosen background colour.
   * @param e event detail
   */
  final void jButtonBackground_actionPerformed(ActionEvent e)
  {
    Color cOldColour = new Color(pBackgroundColour.getInt());
    Color cNewColour = JColorChooser.showDialog(fParentFrame, RES.s("Select a background colour"),
                                                cOldColour);
    if (cNewColour != null)
    {
      pBackgroundColour.setInt(cNewColour.getRGB());
      fiCurrent.cBackground = cNewColour;
      jPanelSample.setBackground(cNewColour);
      //for the input device panel
      if (pInpDev != null)pInpDev.setFont(fiCurrent);
    }
  }                             //end jButtonBackground_actionPerformed

}                               //end class FontPanel
