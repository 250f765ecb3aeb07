package HD.ui.map.topbutton;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A button of the map screen's top bar: its icon with its word over the icon's foot. */
public abstract class TopBtn extends JButton {
	private final Image icon = getIconImage(), word = getWordImage();

	public TopBtn() {
		initialization(x, y, 72, 72, anchor);
	}

	public abstract Image getIconImage();

	public abstract Image getWordImage();

	/** Pressed, the button sinks by a pixel. */
	public void paint(Graphics g) {
		int d = ispush() ? 1 : 0;
		g.drawImage(icon, getMiddleX() + d, getTop() + d, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(word, getMiddleX() + d, getBottom() + d, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
