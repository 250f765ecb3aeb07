/*
 * Draws a square, lighter while pressed, with a green inner square while ticked; presses alone do
 * not change the tick.
 */
package HD.ui.object;

import HD.layout.Component;

import javax.microedition.lcdui.Graphics;

/** A tick box: select() ticks or clears it, hasSelected() tells which. */
public class ChoiceBlock extends Component {
	private boolean selected;

	public ChoiceBlock() {
		this(24, 24);
	}

	public ChoiceBlock(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void select(boolean selected) {
		this.selected = selected;
	}

	public boolean hasSelected() {
		return selected;
	}

	public void paint(Graphics g) {
		g.setColor(ispush() ? 0x404040 : 0x202020);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xc0c0c0);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		if (selected) {
			g.setColor(0x33cc33);
			// The mark is centred at half the box's size, e.g. a 24x24 box gets a 12x12 mark at
			// offset 6.
			g.fillRect(getLeft() + w / 4, getTop() + h / 4, w / 2, h / 2);
		}
	}
}
