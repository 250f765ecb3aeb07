package JObject;

import javax.microedition.lcdui.Graphics;

/** A rectangle filled with one colour, alpha included (0xAARRGGBB). */
public class RgbObject extends JObject_2 {
	private final int argb;

	public RgbObject(int w, int h, int argb) {
		this.argb = argb;
		initialization(x, y, w, h, anchor);
	}

	public void paint(Graphics g) {
		g.setAlphaColor(argb);
		g.fillRect(getLeft(), getTop(), w, h);
	}
}
