/*
 * Shows a sample keyboard parsed from a layout file, or a sunken placeholder rectangle until one
 * loads. The constructor builds a key cache from the code base, and loadKeyboard parses the named
 * file through that cache, waits for the key images and prepares the board. setFont and scaleFont
 * pass a font and a scale factor to the loaded board. paint applies a deferred 1.0 scale on its
 * first call after a load, tracked by bScaledFont. setFont does nothing, and keeps nothing, until
 * a keyboard has been loaded.
 */
package tq.stdpref;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MediaTracker;

import javax.swing.JPanel;

import tq.inpdev.KbdParser;
import tq.inpdev.KeyBoard;
import tq.inpdev.keyCache;
import tq.utils.FontInfo;
import tq.utils.TQDebug;
import tq.utils.UnixNames;

/**
Draws a sample keyboard on this panel.
*/
public class InputDevicePanel extends JPanel {
    /**
     * Prefix that is concatenated directly with keyboard names and the cache path, with no
     * separator added; null means no key cache is ever built.
     */
    private String sCodeBase;

    private FontInfo fiCurrentFont;
    /**
     * False from each successful load until paint or setFont applies scale 1.0 with a real
     * Graphics context.
     */
    private boolean bScaledFont;

    private keyCache kcKeys;    
    private KeyBoard kbBoard;

    private String sParseFileName;

    public InputDevicePanel(String sCodeBase) {
        try {
            this.sCodeBase = sCodeBase;
            Dimension dimMinSize = new Dimension(400,200);

            setMinimumSize(dimMinSize);
            setPreferredSize(dimMinSize);

            jbInit();
        }
        catch(Exception ex) {
            // Failures are only logged, so the panel still exists with whichever fields were set
            // before the exception.
            TQDebug.printStackTrace(ex);
        }
    }

    public InputDevicePanel() {
        this(null);
    }

    private void jbInit() {
        // With no code base kcKeys stays null, and it is handed to KbdParser as it is when
        // loadKeyboard runs.
        if (sCodeBase == null)
            return;

        try {
            kcKeys = new keyCache(sCodeBase + "..\\..\\..\\");
        }
        catch(Exception ex) {
            TQDebug.printStackTrace(ex);
        }
    }

    public void setFont(FontInfo fiNewFont) {
        if ((fiNewFont == null) || (kbBoard == null))
            return;

        // Reached only with a board loaded; loadKeyboard reapplies this stored font to every later
        // board.
        fiCurrentFont = fiNewFont;

        kbBoard.setFont(fiNewFont,fiNewFont);

        // getGraphics is null until the panel is displayable; in that case the flag is left
        // unchanged.
        if (getGraphics() != null) {
            kbBoard.setScaleFactor(getGraphics(),1.0f);
            bScaledFont = true;
        }
    }

    /**
     * This has no effect until a keyboard is loaded and the panel has a Graphics context.
     */
    public void scaleFont(float fScaleFactor) {
        if ((kbBoard != null) && (getGraphics() != null)) {
            kbBoard.setScaleFactor(getGraphics(),fScaleFactor);
        }
    }

    public void loadKeyboard(String sKeyboardName) {
        int iIndex;
        int iNumImages;

        try {
            // The file path is the code base followed by the keyboard name, passed through
            // UnixNames.localString.
            sParseFileName = UnixNames.localString(sCodeBase + sKeyboardName);
            TQDebug.TQLogger.info("Opening " + sParseFileName);

            KbdParser kbdParse = new KbdParser(sParseFileName,kcKeys);
            // When parsing fails, the previously loaded board and flag are kept unchanged.
            if (kbdParse.parse()) {
                // ok, we have the keyboard.  draw it.
                kbBoard = kbdParse.getKeyboard();
                // The new board is not scaled yet, so paint scales it on its first call.
                bScaledFont = false;

                MediaTracker mtWatcher = new MediaTracker(this);
                iNumImages = kcKeys.loadImages(mtWatcher);
                
                // Blocks the calling thread on tracker IDs 0 through iNumImages-1, one after
                // another, before the hand images are handed to the board.
                for (iIndex = 0; iIndex < iNumImages; iIndex++) {
                    mtWatcher.waitForID(iIndex);
                }
                kbBoard.loadImages(kcKeys.getLeftMiniHands(),
                                   kcKeys.getRightMiniHands());
                kbBoard.learnAllKeys(true);
                kbBoard.setExampleKey((char)0);

                // The font survives a keyboard change: a new board is given the last font passed
                // to setFont.
                if (fiCurrentFont != null) {
                    kbBoard.setFont(fiCurrentFont,fiCurrentFont);
                    if (getGraphics() != null) {
                        kbBoard.setScaleFactor(getGraphics(),1.0f);
                    }
                }

                repaint();
            }
        }
        catch(Exception e) {
            TQDebug.printStackTrace(e);
        }
    }

    public void update(Graphics gScreen) {
        paint(gScreen);
    }

    public void paint(Graphics gScreen) {
        super.paint(gScreen);

        if (kbBoard != null) {
            try {
                // Scaling needs a Graphics, so the first paint after a load supplies the one it
                // was given.
                if (bScaledFont == false) {
                    kbBoard.setScaleFactor(gScreen,1.0f);
                    bScaledFont = true;
                }
                kbBoard.drawOptionKeyboard(this,gScreen,(char)0);
            }
            catch (Exception e) {
                TQDebug.printStackTrace(e);
            }
        }
        else {
            // Placeholder drawn while no keyboard is loaded.
            gScreen.setColor(Color.black);
            gScreen.draw3DRect(50,50,300,100,false);
        }
    }
}
