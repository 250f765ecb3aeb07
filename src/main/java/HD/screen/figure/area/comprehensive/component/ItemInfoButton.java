package HD.screen.figure.area.comprehensive.component;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button of the item and character screens: its word image on a frame that lights while the
 * button is pressed (light()). getWordImage() runs in the constructor, before the subclass's
 * fields are set.
 */
public abstract class ItemInfoButton extends JButton {
	protected Image word;
	private boolean light;

	public ItemInfoButton() {
		word = getWordImage();
		initialization(x, y, Math.max(96, word.getWidth() + 16), Math.max(40, word.getHeight() + 8), anchor);
	}

	protected abstract Image getWordImage();

	public void light(boolean light) {
		this.light = light;
	}

	public boolean islight() {
		return light;
	}

	public void push(boolean b) {
		super.push(b);
		light(b);
	}

	public void paint(Graphics g) {
		g.setColor(light ? 0x8a6a2a : 0x3a2d1e);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xa07c3c);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		g.drawImage(word, getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
