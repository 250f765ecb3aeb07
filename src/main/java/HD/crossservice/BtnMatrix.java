package HD.crossservice;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A w x h button: its background image stretched to the size (getBgLight() while pressed), and
 * in the middle its content image scaled to scale of the button's height (at most its width). The
 * three images are fetched in the constructor, before the subclass's fields are set.
 */
public abstract class BtnMatrix extends JButton {
	private final Image bg, bgLight, context;

	public BtnMatrix(int w, int h, float scale) {
		initialization(x, y, w, h, anchor);
		bg = Image.createImage(getBg(), w, h);
		bgLight = Image.createImage(getBgLight(), w, h);
		Image c = getContext();
		float f = Math.min(h * scale / c.getHeight(), (float) w / c.getWidth());
		context = Image.createImage(c, Math.round(c.getWidth() * f), Math.round(c.getHeight() * f));
	}

	protected abstract Image getBg();

	protected abstract Image getBgLight();

	public abstract Image getContext();

	public void paint(Graphics g) {
		g.drawImage(ispush() ? bgLight : bg, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		g.drawImage(context, getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
