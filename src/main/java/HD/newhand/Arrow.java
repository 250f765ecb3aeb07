package HD.newhand;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A pointing arrow (to the right) that nudges back and forth to draw the eye. */
public class Arrow extends JObject_2 {
	private final Image img = getImage("arrow3.png", 5);

	public Arrow() {
		initialization(x, y, img.getWidth(), img.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		int nudge = (int) (System.currentTimeMillis() / 100 % 6);
		g.drawImage(img, getLeft() + nudge, getTop(), Graphics.TOP | Graphics.LEFT);
	}
}
