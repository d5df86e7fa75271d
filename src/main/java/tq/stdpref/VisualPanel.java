/*
 * Builds a preferences page where a combo box at the top picks which FontPanel card fills the
 * centre. Each card edits the font name, size, foreground and background items of one display
 * area. The constructor creates the FontPanels and jbInit lays them out. setFrameInfo then gives
 * every panel one shared font dialog and colour chooser, and setPreferences binds each panel to
 * its items from the preference list. Combo entries double as CardLayout keys, so
 * cbOptionPanes_actionPerformed shows a card by passing the selected string to the layout.
 */
package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tq.utils.FontSelectDialog;
import tq.utils.PreferenceItem;
import tq.utils.RES;
import tq.utils.TQDebug;

public class VisualPanel extends JPanel {
	private DefaultPreferences dpParent;
	/**
	 * When false, no status FontPanel is created, so fpStatusText stays null and every use of it
	 * is guarded by this flag.
	 */
	private boolean bHasStatusFont;
	private FontSelectDialog fontChooser;
	private JColorChooser colourChooser;

	private BorderLayout borderLayoutMain = new BorderLayout();
	private FlowLayout flowLayoutDefault = new FlowLayout();
	/**
	 * Localised card names, sized for the most entries possible. Only the entries actually filled
	 * are used, both as combo items and as CardLayout keys.
	 */
	private String asOptionNames[];
	private JComboBox cbOptionPanes;
	private JPanel jPanelMain = new JPanel();
	private CardLayout cardLayout = new CardLayout();
	private FontPanel fpLessonText;
	private FontPanel fpStatusText;
	private FontPanel fpInputDevice;
	private FontPanel fpMiniDevice;
	private FontPanel fpAnimations;

	private PreferenceItem pLessonFontName;
	private PreferenceItem pLessonFontSize;
	private PreferenceItem pLessonForeground;
	private PreferenceItem pLessonBackgroundEnabled;
	private PreferenceItem pLessonBackground;
	private PreferenceItem pStatusFontName;
	private PreferenceItem pStatusFontSize;
	private PreferenceItem pStatusForeground;
	private PreferenceItem pStatusBackgroundEnabled;
	private PreferenceItem pStatusBackground;
	private PreferenceItem pInputDeviceFontName;
	private PreferenceItem pInputDeviceFontSize;
	private PreferenceItem pInputDeviceForeground;
	private PreferenceItem pInputDeviceBackgroundEnabled;
	private PreferenceItem pInputDeviceBackground;
	private PreferenceItem pMiniDeviceFontName;
	private PreferenceItem pMiniDeviceFontSize;
	private PreferenceItem pMiniDeviceForeground;
	private PreferenceItem pMiniDeviceBackgroundEnabled;
	private PreferenceItem pMiniDeviceBackground;
	private PreferenceItem pAnimationFontName;
	private PreferenceItem pAnimationFontSize;
	private PreferenceItem pAnimationForeground;
	private PreferenceItem pAnimationBackgroundEnabled;
	private PreferenceItem pAnimationBackground;

	public VisualPanel(DefaultPreferences dpParent, boolean bHasStatusFont) {
		// Any RuntimeException thrown while building is printed through TQDebug and not rethrown,
		// so the caller still receives a panel that may be only partly laid out. This includes one
		// from jbInit, such as a null product course.
		try {
			this.dpParent = dpParent;
			this.bHasStatusFont = bHasStatusFont;

			fpLessonText = new FontPanel(dpParent);
			if (bHasStatusFont) {
				fpStatusText = new FontPanel(dpParent, false);
			}
			fpInputDevice = new FontPanel(dpParent);
			fpMiniDevice = new FontPanel(dpParent);
			fpAnimations = new FontPanel(dpParent);
			jbInit();
		} catch (RuntimeException ex) {
			TQDebug.printStackTrace(ex);
		}
	}

	private void jbInit() throws RuntimeException {
		int iIndex;

		// There is room for lesson, input device, miniature device and animations, plus status
		// when present. Example: with bHasStatusFont false on a course without jtfs, four names
		// are filled and iIndex ends at 4.
		asOptionNames = new String[bHasStatusFont ? 5 : 4];
		if (asOptionNames == null) {
			throw new RuntimeException(
					"jbInit: Unable to allocate asOptionNames");
		}
		iIndex = 0;
		asOptionNames[iIndex++] = RES.s("Lesson text font");
		// "jtfs" courses only offer the lesson text font
		if (dpParent.getProductCourse().toLowerCase().indexOf("jtfs") < 0) {
			if (bHasStatusFont) {
				asOptionNames[iIndex++] = RES.s("Status text font");
			}
			asOptionNames[iIndex++] = RES.s("Input device font");
			asOptionNames[iIndex++] = RES.s("Miniature input device font");
			asOptionNames[iIndex++] = RES.s("Animations font");
		}
		// Copying only the first iIndex names drops unfilled slots. For a jtfs course with the
		// status font, the array has five slots but only one name, so the combo gets a single
		// entry and no null items.
		cbOptionPanes = new JComboBox<>(Arrays.copyOf(asOptionNames, iIndex));

		jPanelMain.setLayout(cardLayout);
		// Cards must be added under the same names, in the same order and with the same jtfs and
		// status checks as above. The combo's selected string is the key CardLayout looks up, so
		// the two lists must stay in step.
		iIndex = 0;
		jPanelMain.add(fpLessonText, asOptionNames[iIndex++]);
		if (dpParent.getProductCourse().toLowerCase().indexOf("jtfs") < 0) {
			if (bHasStatusFont) {
				jPanelMain.add(fpStatusText, asOptionNames[iIndex++]);
			}
			jPanelMain.add(fpInputDevice, asOptionNames[iIndex++]);
			jPanelMain.add(fpMiniDevice, asOptionNames[iIndex++]);
			jPanelMain.add(fpAnimations, asOptionNames[iIndex++]);
		}

		this.setLayout(borderLayoutMain);
		add(cbOptionPanes, BorderLayout.NORTH);
		add(jPanelMain, BorderLayout.CENTER);

		// The listener is attached after the items are in place, so building the combo fires no
		// card switch. The first card added, the lesson font, is the one shown at first.
		cbOptionPanes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cbOptionPanes_actionPerformed(e);
			}
		});
	}

	/**
	 * One font dialog and one colour chooser are shared by every FontPanel. The parent frame and
	 * dialog go into static FontPanel fields, so they apply to all FontPanel instances. Only the
	 * miniature device panel receives pInpDev; the others get null.
	 */
	public void setFrameInfo(Frame fParentFrame, JDialog fParentDialog,
			InputDevicePanel pInpDev) {
		fontChooser = new FontSelectDialog(fParentFrame,
				RES.s("Select font"), true);
		colourChooser = new JColorChooser();
		FontPanel.fParentFrame = fParentFrame;
		FontPanel.fParentDialog = fParentDialog;
		fpLessonText.setChoosers(fontChooser, colourChooser, null);
		if (bHasStatusFont) {
			fpStatusText.setChoosers(fontChooser, colourChooser, null);
		}
		fpInputDevice.setChoosers(fontChooser, colourChooser, null);
		fpMiniDevice.setChoosers(fontChooser, colourChooser, pInpDev);
		fpAnimations.setChoosers(fontChooser, colourChooser, null);
	}

	/**
	 * Lesson name, size, foreground and background use findCreate with default values. The lesson
	 * background-enabled flag and every item of the other areas use find with no default. All
	 * existing FontPanels are bound even for jtfs courses, where only the lesson card can be
	 * reached from the combo.
	 */
	public void setPreferences(ArrayList alPreferences) {
		pLessonFontName = PreferenceItem.findCreate(alPreferences,
				"LessonFontName", "dialog");
		pLessonFontSize = PreferenceItem.findCreate(alPreferences,
				"LessonFontSize", "12");
		pLessonForeground = PreferenceItem.findCreate(alPreferences,
				"LessonForeground", "0");
		pLessonBackgroundEnabled = PreferenceItem.find(alPreferences,
				"LessonBackgroundEnabled");
		pLessonBackground = PreferenceItem.findCreate(alPreferences,
				"LessonBackground", "1");
		fpLessonText.setPreferences(pLessonFontName, pLessonFontSize,
				pLessonForeground, pLessonBackgroundEnabled, pLessonBackground);
		// This block is skipped when there is no status panel, leaving the status preference
		// fields unset.
		if (bHasStatusFont) {
			pStatusFontName = PreferenceItem.find(alPreferences,
					"StatusFontName");
			pStatusFontSize = PreferenceItem.find(alPreferences,
					"StatusFontSize");
			pStatusForeground = PreferenceItem.find(alPreferences,
					"StatusForeground");
			pStatusBackgroundEnabled = PreferenceItem.find(
					alPreferences, "StatusBackgroundEnabled");
			pStatusBackground = PreferenceItem.find(alPreferences,
					"StatusBackground");
			fpStatusText.setPreferences(pStatusFontName, pStatusFontSize,
					pStatusForeground, pStatusBackgroundEnabled,
					pStatusBackground);
		}
		pInputDeviceFontName = PreferenceItem.find(alPreferences,
				"DeviceFontName");
		pInputDeviceFontSize = PreferenceItem.find(alPreferences,
				"DeviceFontSize");
		pInputDeviceForeground = PreferenceItem.find(alPreferences,
				"DeviceForeground");
		pInputDeviceBackgroundEnabled = PreferenceItem.find(
				alPreferences, "DeviceBackgroundEnabled");
		pInputDeviceBackground = PreferenceItem.find(alPreferences,
				"DeviceBackground");
		fpInputDevice.setPreferences(pInputDeviceFontName, pInputDeviceFontSize,
				pInputDeviceForeground, pInputDeviceBackgroundEnabled,
				pInputDeviceBackground);
		pMiniDeviceFontName = PreferenceItem.find(alPreferences,
				"MiniDeviceFontName");
		pMiniDeviceFontSize = PreferenceItem.find(alPreferences,
				"MiniDeviceFontSize");
		pMiniDeviceForeground = PreferenceItem.find(alPreferences,
				"MiniDeviceForeground");
		pMiniDeviceBackgroundEnabled = PreferenceItem.find(
				alPreferences, "MiniDeviceBackgroundEnabled");
		pMiniDeviceBackground = PreferenceItem.find(alPreferences,
				"MiniDeviceBackground");
		fpMiniDevice.setPreferences(pMiniDeviceFontName, pMiniDeviceFontSize,
				pMiniDeviceForeground, pMiniDeviceBackgroundEnabled,
				pMiniDeviceBackground);
		pAnimationFontName = PreferenceItem.find(alPreferences,
				"AnimationFontName");
		pAnimationFontSize = PreferenceItem.find(alPreferences,
				"AnimationFontSize");
		pAnimationForeground = PreferenceItem.find(alPreferences,
				"AnimationForeground");
		pAnimationBackgroundEnabled = PreferenceItem.find(alPreferences,
				"AnimationBackgroundEnabled");
		pAnimationBackground = PreferenceItem.find(alPreferences,
				"AnimationBackground");
		fpAnimations.setPreferences(pAnimationFontName, pAnimationFontSize,
				pAnimationForeground, pAnimationBackgroundEnabled,
				pAnimationBackground);
	}

	/**
	 * The cast holds because the combo contains only Strings copied from asOptionNames, each also
	 * registered as a card name.
	 */
	final void cbOptionPanes_actionPerformed(ActionEvent e) {
		cardLayout.show(jPanelMain, (String) cbOptionPanes.getSelectedItem());
	}
}
