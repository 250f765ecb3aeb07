package HD.tool;

import engineModule.GameCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Shared settings and screen helpers. */
public class Config {
	/** The servers of the shipped list, by name (gateway.ServerData). */
	public static Hashtable serviceData = new Hashtable();

	/** The screens' fonts (sizes in pixels). */
	public static final Font FONT_14 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 14);
	public static final Font FONT_16 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 16);
	public static final Font FONT_20 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 20);
	public static final Font FONT_ITALIC_14 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, 14);
	public static final Font FONT_16BLODIT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 16);
	public static final Font FONT_BLOD_ITALIC_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 18);
	public static final Font FONT_22BLODIT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 22);
	public static final Font FONT_24BLODIT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 24);
	public static final Font FONT_ITALIC_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, 18);
	public static final Font FONT_BLOD_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 18);
	public static final Font FONT_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
	public static final Font FONT_BLOD_ITALIC_28 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 28);

	private static volatile boolean lock;

	/** Blocks all input (and shows the wait overlay) until UnlockScreen. */
	public static void lockScreen() {
		lock = true;
	}

	public static void UnlockScreen() {
		lock = false;
	}

	public static boolean isLockScreen() {
		return lock;
	}

	/** The full-screen backdrop behind a screen. */
	public static void renderBackGround(Graphics g) {
		g.setColor(0x1e1812);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
	}

	/*
	 * A figure part's id in the front (45 degree) view from its id in the side (90 degree) view.
	 * The placeholder figures (action.Action) draw every view of a part alike, so it is the same.
	 */
	public static int getFrontBody_90to45(int id) {
		return id;
	}

	public static int getFrontCloth_90to45(int id) {
		return id;
	}

	public static int getFrontHair_90to45(int id) {
		return id;
	}

	public static int getFrontWings_90to45(int id) {
		return id;
	}

	public static int getFrontHat_90to45(int id) {
		return id;
	}

	public static int getFrontCap_90to45(int id) {
		return id;
	}
}
