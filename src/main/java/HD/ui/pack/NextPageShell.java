package HD.ui.pack;

import HD.ui.object.arrow.Arrow;
import HD.ui.object.button.JButton;

import JObject.JObject_2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Pages through something: from the left, a previous-page arrow, "page/limit" and a next-page
 * arrow; a tap on an arrow turns the page.
 */
public abstract class NextPageShell extends JObject_2 {
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 20);
	private final PageArrow up = new PageArrow(1), down = new PageArrow(0);

	public NextPageShell(int width) {
		initialization(x, y, width, 32, anchor);
	}

	protected abstract void pageUp();

	protected abstract void pageDown();

	/** The current page, from 0. */
	protected abstract int getPage();

	protected abstract int getPageLimit();

	public void paint(Graphics g) {
		up.position(getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		up.paint(g);
		g.setFont(FONT);
		g.setColor(0xffffff);
		g.drawString((getPage() + 1) + "/" + getPageLimit(), up.getRight() + 28, getMiddleY(),
				Graphics.HCENTER | Graphics.VCENTER);
		down.position(up.getRight() + 56, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		down.paint(g);
	}

	public void pointerPressed(int x, int y) {
		up.pointerPressed(x, y);
		down.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		up.pointerReleased(x, y);
		down.pointerReleased(x, y);
	}

	/** An arrow (arrow3.png turned: 1 left, 0 right) in a 32 x 32 field; dimmed while pressed. */
	private class PageArrow extends JButton {
		private final Arrow arrow;
		private final int dir;

		PageArrow(int dir) {
			this.dir = dir;
			arrow = new Arrow(getImage("arrow3.png", 5), dir);
			initialization(x, y, 32, 32, anchor);
		}

		public void action() {
			if (dir == 1) pageUp();
			else pageDown();
		}

		public void paint(Graphics g) {
			g.setColor(ispush() ? 0x1a140e : 0x3a2d1e);
			g.fillRect(getLeft(), getTop(), w, h);
			arrow.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			arrow.paint(g);
		}
	}
}
