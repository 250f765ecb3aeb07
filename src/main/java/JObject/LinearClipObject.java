package JObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image stretched across to the given width; it keeps the image's height. */
public class LinearClipObject extends JObject_2 {
	private final Image img;

	public LinearClipObject(Image src, int width) {
		img = Image.createImage(src, width, src.getHeight());
		initialization(x, y, width, src.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		g.drawImage(img, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}
}
