/*
 * Paints the panel background, then any parts that are set, then lays out and paints the buttons
 * on each frame. A press goes to the first button it hits, and otherwise to the context and
 * middle-bottom parts. A release reaches every button and part, so a button can clear its pressed
 * state even when released elsewhere.
 */
package HD.screen.component;

import HD.connect.EventConnect;
import HD.ui.object.button.JButton;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A framed panel: a title and a close button along the top (56 px), the context below them, an
 * optional middle-bottom context above the bottom row (48 px), which holds the function buttons
 * from the right. The close button calls the close listener.
 */
public class InfoPlate extends JObject_2 {
	/**
	 * Optional parts; paint, input and released skip any that are null.
	 */
	private JObject_2 title, context, middleBottom;
	private EventConnect onClose;
	/**
	 * Element 0 is always the close button, added by the constructor; paint places it apart from
	 * the function buttons that follow.
	 */
	private final Vector<JButton> buttons = new Vector<JButton>();

	public InfoPlate(int h) {
		this(704, h);
	}

	public InfoPlate(int w, int h) {
		initialization(x, y, w, h, anchor);
		buttons.addElement(new CloseButton());
	}

	public void setTitle(JObject_2 title) {
		this.title = title;
	}

	public void setContext(JObject_2 context) {
		this.context = context;
	}

	public void setMiddleBottomContext(JObject_2 middleBottom) {
		this.middleBottom = middleBottom;
	}

	public void setOnCloseListener(EventConnect onClose) {
		this.onClose = onClose;
	}

	public void addFunctionBtn(JButton button) {
		buttons.addElement(button);
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0xf0201810);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xa07c3c);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		// Divider under the 52 px title row.
		g.fillRect(getLeft() + 8, getTop() + 52, w - 16, 2);
		if (title != null) {
			title.position(getLeft() + 24, getTop() + 28, Graphics.LEFT | Graphics.VCENTER);
			title.paint(g);
		}
		if (context != null) {
			context.position(getMiddleX(), getTop() + 56, Graphics.TOP | Graphics.HCENTER);
			context.paint(g);
		}
		if (middleBottom != null) {
			// Bottom edge 52 px above the panel bottom, just above the button row.
			middleBottom.position(getMiddleX(), getBottom() - 52, Graphics.BOTTOM | Graphics.HCENTER);
			middleBottom.paint(g);
		}
		buttons.elementAt(0).position(getRight() - 8, getTop() + 8, Graphics.TOP | Graphics.RIGHT);
		// Function buttons go right to left in order added; widths 96 and 80 put their right edges
		// at right-16 and right-120.
		int right = getRight() - 16;
		for (int i = 1; i < buttons.size(); i++) {
			buttons.elementAt(i).position(right, getBottom() - 4, Graphics.BOTTOM | Graphics.RIGHT);
			right -= buttons.elementAt(i).getWidth() + 8;
		}
		for (JButton b : buttons)
			b.paint(g);
	}

	/**
	 * The first button hit takes the press and the parts do not see it; a miss goes to the parts.
	 */
	public void pointerPressed(int x, int y) {
		for (JButton b : buttons)
			if (b.collideWish(x, y)) {
				b.push(true);
				return;
			}
		if (context != null) context.pointerPressed(x, y);
		if (middleBottom != null) middleBottom.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		for (JButton b : buttons)
			b.pointerReleased(x, y);
		if (context != null) context.pointerReleased(x, y);
		if (middleBottom != null) middleBottom.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (context != null) context.pointerDragged(x, y);
		if (middleBottom != null) middleBottom.pointerDragged(x, y);
	}

	/**
	 * Clears the parts but not the buttons.
	 */
	protected void released() {
		if (title != null) title.clear();
		if (context != null) context.clear();
		if (middleBottom != null) middleBottom.clear();
	}

	/** A red square with a cross. */
	private class CloseButton extends JButton {

		CloseButton() {
			initialization(x, y, 40, 40, anchor);
		}

		public void action() {
			// With no listener set, the button does nothing.
			if (onClose != null) onClose.action();
		}

		public void paint(Graphics g) {
			g.setColor(ispush() ? 0x802020 : 0xc03030);
			g.fillRect(getLeft(), getTop(), w, h);
			g.setColor(0xffffff);
			// Two diagonals of 2x2 squares; 38 - i mirrors the first across the 40 px square.
			for (int i = 10; i < 30; i++) {
				g.fillRect(getLeft() + i, getTop() + i, 2, 2);
				g.fillRect(getLeft() + 39 - i - 1, getTop() + i, 2, 2);
			}
		}
	}
}
