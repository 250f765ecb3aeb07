package HD.ui.object.button;

import HD.layout.Component;

/**
 * A button. action() is what it does; the pointer calls fire it only when the button was pressed
 * and the pointer is released still inside it (holders that drive push/ispush themselves follow
 * the same rule).
 */
public abstract class JButton extends Component {

	public abstract void action();

	public void pointerPressed(int x, int y) {
		if (collideWish(x, y)) push(true);
	}

	public void pointerReleased(int x, int y) {
		if (ispush() && collideWish(x, y)) action();
		push(false);
	}
}
