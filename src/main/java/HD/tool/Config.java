package HD.tool;

import engineModule.GameCanvas;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Shared settings and screen helpers. */
public class Config {
	/** The servers of the shipped list, by name (gateway.ServerData). */
	public static Hashtable serviceData = new Hashtable();

	public static final Font FONT_16 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 16);
	public static final Font FONT_24BLODIT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, 24);
	public static final Font FONT_ITALIC_18 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, 18);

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
}
