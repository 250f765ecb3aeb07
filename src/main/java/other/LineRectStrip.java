/*
 * Draws a progress bar: set stores value and max, and each paint fills a dark background, then a
 * green part in proportion to value/max, then a light frame.
 */
package other;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** A progress bar: a frame filled in proportion to value / max. */
public class LineRectStrip extends JObject_2 {
	private int value, max;

	public LineRectStrip(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void set(int value, int max) {
		this.value = value;
		this.max = max;
	}

	public void paint(Graphics g) {
		g.setColor(0x202020);
		g.fillRect(getLeft(), getTop(), w, h);
		if (max > 0) {
			g.setColor(0x32cd32);
			// The value is clamped to 0..max, and the product is taken as a long so w * value
			// cannot overflow. For example, w 100, value 30 and max 120 give a fill 25 pixels
			// wide.
			g.fillRect(getLeft(), getTop(), (int) ((long) w * Math.max(0, Math.min(value, max)) / max), h);
		}
		g.setColor(0xc0c0c0);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
	}
}
