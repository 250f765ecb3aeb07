/*
 * Lays out the added buttons left to right, centred vertically, and hands every press and release
 * to all of them. Each button decides for itself whether it fires.
 */
package HD.screen.component;

import HD.ui.object.button.JButton;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A row of buttons, 8 px apart; each fires when pressed and released on it. */
public class ButtonArea extends JObject_2 {
	private static final int GAP = 8;
	private final Vector<JButton> buttons = new Vector<JButton>();

	public void addButton(JButton button) {
		buttons.addElement(button);
		// Width grows by the button's width, plus GAP for each button after the first; height is
		// the tallest. Buttons 96 and 80 wide give 184.
		initialization(x, y, w + (w > 0 ? GAP : 0) + button.getWidth(), Math.max(h, button.getHeight()), anchor);
	}

	public void paint(Graphics g) {
		int left = getLeft();
		for (JButton b : buttons) {
			b.position(left, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
			b.paint(g);
			left += b.getWidth() + GAP;
		}
	}

	public void pointerPressed(int x, int y) {
		for (JButton b : buttons)
			b.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		for (JButton b : buttons)
			b.pointerReleased(x, y);
	}
}
