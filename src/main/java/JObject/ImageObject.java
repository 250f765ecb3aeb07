package JObject;

import HD.layout.Component;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image placed on the screen; it takes the image's size (0 x 0 for none). */
public class ImageObject extends Component {
	private Image img;

	public ImageObject(Image img) {
		this.img = img;
		initialization(x, y, img == null ? 0 : img.getWidth(), img == null ? 0 : img.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		g.drawImage(img, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}

	protected void released() {
		img = null;
	}
}
