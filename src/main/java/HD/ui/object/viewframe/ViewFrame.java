package HD.ui.object.viewframe;

import javax.microedition.lcdui.Image;

/** A frame image of a given size, made from a frame tile. */
public class ViewFrame {
	private final Image img;

	public ViewFrame(Image tile, int w, int h) {
		img = Image.createImage(tile, w, h);
	}

	public Image getImage() {
		return img;
	}
}
