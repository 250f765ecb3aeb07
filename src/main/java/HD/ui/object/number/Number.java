package HD.ui.object.number;

import JObject.JObject_2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A number (or a short figure such as "3/10" or "x2") drawn in the style of its subclass. */
public abstract class Number extends JObject_2 {
	private final Font font;
	private final int color;
	private String number = "";

	protected Number(int size, int color, String number) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
		this.color = color;
		setNumber(number);
	}

	/** Sets the figure; the size follows it. */
	public void setNumber(String number) {
		this.number = number == null ? "" : number;
		initialization(x, y, font.stringWidth(this.number), font.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(number, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}
}
