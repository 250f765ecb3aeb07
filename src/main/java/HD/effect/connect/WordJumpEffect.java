package HD.effect.connect;

import JObject.JObject_2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A line of text whose letters jump up one after another, over and over, once started. */
public class WordJumpEffect extends JObject_2 {
	/** How high a letter jumps, and how long each stays up (ms). */
	private static final int JUMP = 8, STEP = 80;

	private final Font font;
	private final String text;
	private final int color;
	private long start;

	public WordJumpEffect(Font font, String text, int color) {
		this.font = font;
		this.text = text;
		this.color = color;
		initialization(x, y, font.stringWidth(text), font.getHeight() + JUMP, anchor);
	}

	public void start() {
		start = System.currentTimeMillis();
	}

	public void paint(Graphics g) {
		if (start == 0) {
			return;
		}
		// The letter up now; a pause of 4 steps follows the last one.
		int up = (int) ((System.currentTimeMillis() - start) / STEP % (text.length() + 4));
		g.setFont(font);
		g.setColor(color);
		int left = getLeft();
		for (int i = 0; i < text.length(); i++) {
			String c = text.substring(i, i + 1);
			g.drawString(c, left, getTop() + (i == up ? 0 : JUMP), Graphics.LEFT | Graphics.TOP);
			left += font.stringWidth(c);
		}
	}
}
