/*
 * Keeps an amount clamped between min and max. The two image buttons change it by one when a press
 * and a release both land on the same button. A press on the bar, or a drag that started there,
 * maps the x position linearly onto the range. Each kind of change ends in its own empty hook,
 * which a subclass overrides.
 */
package HD.screen.component;

import HD.layout.Component;

import JObject.ImageObject;

import javax.microedition.lcdui.Graphics;

/**
 * Picks an amount between min and max: the minus and plus buttons step it, a touch or a drag on
 * the bar between them sets it. Subclasses hear of each change through the *Event methods.
 */
public class AmountSlip extends Component {
	private final int min, max;
	private int amount;
	private boolean sliding;
	private final ImageObject minus = new ImageObject(getImage("amount_minus_small.png", 5));
	private final ImageObject plus = new ImageObject(getImage("amount_plus_small.png", 5));

	public AmountSlip(int min, int max) {
		this.min = min;
		// A max below min is raised to min, so the range is never empty; AmountSlip(1, 0) allows
		// only 1.
		this.max = Math.max(min, max);
		amount = min;
		initialization(x, y, 400, 40, anchor);
	}

	public int getAmounts() {
		return amount;
	}

	public void minusEvent() {
	}

	public void plusEvent() {
	}

	public void touchEvent() {
	}

	public void draggedEvent() {
	}

	private int barLeft() {
		return getLeft() + minus.getWidth() + 16;
	}

	private int barWidth() {
		// The bar is the width less one button width plus a 16 px gap on each side, assuming both
		// images share a width.
		return w - 2 * (minus.getWidth() + 16);
	}

	private void set(int amount) {
		this.amount = Math.max(min, Math.min(max, amount));
	}

	/**
	 * Linear map with rounding, then clamped by set; e.g. barLeft 100, barWidth 200, range 1..11,
	 * px 150 gives 1 + round(2.5) = 4.
	 */
	private void slide(int px) {
		set(min + Math.round((px - barLeft()) * (float) (max - min) / barWidth()));
	}

	public void paint(Graphics g) {
		minus.position(getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		minus.paint(g);
		plus.position(getRight(), getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
		plus.paint(g);
		g.setColor(0x404040);
		g.fillRect(barLeft(), getMiddleY() - 4, barWidth(), 8);
		// The min == max guard avoids a division by zero; the knob then stays at the bar's left
		// end.
		int knob = barLeft() + (max == min ? 0 : barWidth() * (amount - min) / (max - min));
		g.setColor(0xffd700);
		g.fillRect(knob - 6, getMiddleY() - 12, 12, 24);
	}

	/**
	 * A press on a button only marks it; the amount changes on release.
	 */
	public void pointerPressed(int x, int y) {
		if (minus.collideWish(x, y)) minus.push(true);
		else if (plus.collideWish(x, y)) plus.push(true);
		else if (collideWish(x, y)) {
			sliding = true;
			slide(x);
			touchEvent();
		}
	}

	public void pointerDragged(int x, int y) {
		if (!sliding) return;
		slide(x);
		draggedEvent();
	}

	public void pointerReleased(int x, int y) {
		if (minus.ispush() && minus.collideWish(x, y)) {
			set(amount - 1);
			minusEvent();
		} else if (plus.ispush() && plus.collideWish(x, y)) {
			set(amount + 1);
			plusEvent();
		}
		// Cleared on every release, so a later drag does nothing until the next press on the bar.
		minus.push(false);
		plus.push(false);
		sliding = false;
	}
}
