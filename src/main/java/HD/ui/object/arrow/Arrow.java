/*
 * Builds a rotated copy of the source image once and draws it at this box's top left.
 */
package HD.ui.object.arrow;

import JObject.JObject_2;

import android.graphics.Matrix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A right-pointing arrow image turned to point the given way: 0 right, 1 left, 2 down, 8 up. */
public class Arrow extends JObject_2 {
	private final Image img;

	public Arrow(Image src, int dir) {
		int turn = dir == 1 ? 180 : dir == 2 ? 90 : dir == 8 ? 270 : 0;
		// A quarter turn swaps width and height, e.g. a 40x20 source turned down gives a 20x40
		// image.
		int iw = turn % 180 == 0 ? src.getWidth() : src.getHeight(), ih = turn % 180 == 0 ? src.getHeight() : src.getWidth();
		img = Image.createImage(iw, ih);
		Matrix m = new Matrix();
		m.setRotate(turn, src.getWidth() / 2f, src.getHeight() / 2f);
		// Rotating about the source's centre leaves that centre in place; this shift moves it to
		// the new image's centre.
		m.postTranslate((iw - src.getWidth()) / 2f, (ih - src.getHeight()) / 2f);
		img.getGraphics().drawImage(src, m);
		initialization(x, y, iw, ih, anchor);
	}

	public void paint(Graphics g) {
		g.drawImage(img, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}
}
