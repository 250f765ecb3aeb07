package HD.screen.component;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A button of clear glass showing its word image; it brightens while pressed. */
public abstract class GlassButton extends JButton {
	private final Image word;

	public GlassButton() {
		this(96, 40);
	}

	/** At least w x h; getWordImage() runs here, before the subclass's fields are set. */
	protected GlassButton(int w, int h) {
		word = getWordImage();
		initialization(x, y, Math.max(w, word.getWidth() + 24), Math.max(h, word.getHeight() + 8), anchor);
	}

	public abstract Image getWordImage();

	public void paint(Graphics g) {
		g.setAlphaColor(ispush() ? 0x99a0d0ff : 0x4d80b0ff);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xd0e8ff);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		g.drawImage(word, getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
