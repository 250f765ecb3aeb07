/*
 * Draws a button from two shipped images. While pressed it swaps to the pressed image and shifts
 * that image and its centred text by a pixel; its size comes from the unpressed image.
 */
package HD.ui.object.button.menubtn;

import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A black button with a text (setContext); it looks sunk while pressed. */
public abstract class BlackButton extends JButton {
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 20);
	private final Image on = getImage("black_button_on.png", 5), off = getImage("black_button_off.png", 5);
	private String context = "";

	public BlackButton() {
		initialization(x, y, on.getWidth(), on.getHeight(), anchor);
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void paint(Graphics g) {
		int d = ispush() ? 1 : 0;
		g.drawImage(ispush() ? off : on, getMiddleX() + d, getMiddleY() + d, Graphics.HCENTER | Graphics.VCENTER);
		// Font and colour are set on every paint, since the shared Graphics keeps whatever was
		// drawn before.
		g.setFont(FONT);
		g.setColor(0xffffff);
		g.drawString(context, getMiddleX() + d, getMiddleY() + d, Graphics.HCENTER | Graphics.VCENTER);
	}
}
