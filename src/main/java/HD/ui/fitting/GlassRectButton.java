package HD.ui.fitting;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A button of clear glass showing an icon and, beside it, a word image; it brightens while pressed. */
public abstract class GlassRectButton extends JButton {
	private final Image icon, context;

	/** getIcon() and getContext() run here, before the subclass's fields are set. */
	public GlassRectButton() {
		icon = getIcon();
		context = getContext();
		initialization(x, y, icon.getWidth() + context.getWidth() + 24, Math.max(icon.getHeight(), context.getHeight()) + 16, anchor);
	}

	protected abstract Image getIcon();

	protected abstract Image getContext();

	public void paint(Graphics g) {
		g.setAlphaColor(ispush() ? 0x99a0d0ff : 0x4d80b0ff);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xd0e8ff);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		g.drawImage(icon, getLeft() + 8, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		g.drawImage(context, getRight() - 8, getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
	}
}
