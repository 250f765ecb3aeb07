package HD.tool;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text on the screen. "¤RRGGBB" in the text colours what follows it (the inside colour until
 * the first such code), '$' starts a new line, and with a width the lines also wrap at it. Style 1
 * draws the letters outlined in the outside colour. The size follows the text.
 */
public class CString extends JObject_2 {
	private static final char COLOR = '\u00a4', WRAP = '$';

	private final Font font;
	private final int width, space;
	private final Vector<Vector<Run>> lines = new Vector<Vector<Run>>();
	private int inside = 0xffffff, outside, style;

	public CString(Font font, String text) {
		this(font, text, 0, 0);
	}

	/** Lines wrap at width (0: only at '$'), space px apart. */
	public CString(Font font, String text, int width, int space) {
		this.font = font;
		this.width = width;
		this.space = space;
		setString(text);
	}

	public void setString(String text) {
		lines.removeAllElements();
		Vector<Run> line = new Vector<Run>();
		lines.addElement(line);
		int color = -1, lineWidth = 0, maxWidth = 0;
		StringBuilder run = new StringBuilder();
		for (int i = 0; text != null && i < text.length(); i++) {
			char c = text.charAt(i);
			boolean code = c == COLOR && isColor(text, i + 1);
			int cw = code || c == WRAP ? 0 : font.stringWidth(String.valueOf(c));
			boolean wrap = c == WRAP || !code && width > 0 && lineWidth > 0 && lineWidth + cw > width;
			if (code || wrap) {
				if (run.length() > 0) line.addElement(new Run(color, run.toString()));
				run.setLength(0);
			}
			if (code) {
				color = Integer.parseInt(text.substring(i + 1, i + 7), 16);
				i += 6;
				continue;
			}
			if (wrap) {
				maxWidth = Math.max(maxWidth, lineWidth);
				lineWidth = 0;
				line = new Vector<Run>();
				lines.addElement(line);
				if (c == WRAP) continue;
			}
			run.append(c);
			lineWidth += cw;
		}
		if (run.length() > 0) line.addElement(new Run(color, run.toString()));
		maxWidth = Math.max(maxWidth, lineWidth);
		initialization(x, y, maxWidth, lines.size() * font.getHeight() + (lines.size() - 1) * space, anchor);
	}

	private static boolean isColor(String text, int from) {
		if (from + 6 > text.length()) return false;
		for (int i = from; i < from + 6; i++)
			if (Character.digit(text.charAt(i), 16) < 0) return false;
		return true;
	}

	public void setInsideColor(int color) {
		inside = color;
	}

	/** The inside (letters) and outside (outline of style 1) colours. */
	public void setColor(int inside, int outside) {
		this.inside = inside;
		this.outside = outside;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		int top = getTop();
		for (Vector<Run> line : lines) {
			int left = getLeft();
			for (Run r : line) {
				if (style == 1) {
					g.setColor(outside);
					g.drawString(r.text, left - 1, top, Graphics.TOP | Graphics.LEFT);
					g.drawString(r.text, left + 1, top, Graphics.TOP | Graphics.LEFT);
					g.drawString(r.text, left, top - 1, Graphics.TOP | Graphics.LEFT);
					g.drawString(r.text, left, top + 1, Graphics.TOP | Graphics.LEFT);
				}
				g.setColor(r.color < 0 ? inside : r.color);
				g.drawString(r.text, left, top, Graphics.TOP | Graphics.LEFT);
				left += font.stringWidth(r.text);
			}
			top += font.getHeight() + space;
		}
	}

	/** A piece of a line in one colour (-1: the inside colour). */
	private static class Run {
		final int color;
		final String text;

		Run(int color, String text) {
			this.color = color;
			this.text = text;
		}
	}
}
