package HD.layout;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Pages of item slots (PropPage), one shown at a time, with a dot per page under it. A sideways
 * drag turns the page; a tap on a slot selects it and tells the event, twiceTouch when the slot
 * was already selected.
 */
public class PropLayout extends Component {
	private final Vector pages = new Vector();
	private int page, pressX;
	private LayoutEventConnect event;
	private Component pressed, selected;
	private boolean down;

	public PropLayout(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void addPage(PropPage p) {
		pages.addElement(p);
	}

	public Vector getPages() {
		return pages;
	}

	public void setEvent(LayoutEventConnect event) {
		this.event = event;
	}

	public Component getSelected() {
		return selected;
	}

	/** The slot of the shown page at the point, or null. */
	public Component getActElement(int x, int y) {
		return ((PropPage) pages.elementAt(page)).getElement(x, y);
	}

	/** Empties page 0, drops the others and shows page 0. */
	public void reset() {
		pages.setSize(1);
		((PropPage) pages.firstElement()).clear();
		page = 0;
		pressed = selected = null;
		down = false;
	}

	public void paint(Graphics g) {
		PropPage p = (PropPage) pages.elementAt(page);
		p.position(getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		p.paint(g);
		if (selected != null) {
			g.setColor(0xffd700);
			g.drawRect(selected.getLeft() - 2, selected.getTop() - 2, selected.getWidth() + 3, selected.getHeight() + 3);
		}
		for (int i = 0; i < pages.size(); i++) {
			g.setColor(i == page ? 0xffd700 : 0x808080);
			g.fillRect(getMiddleX() + (2 * i - pages.size()) * 6 + 3, getBottom() - 6, 6, 6);
		}
	}

	public void pointerPressed(int x, int y) {
		down = true;
		pressX = x;
		pressed = getActElement(x, y);
		if (pressed != null) pressed.push(true);
	}

	public void pointerReleased(int x, int y) {
		Component c = pressed;
		pressed = null;
		if (!down) return;
		down = false;
		if (Math.abs(x - pressX) > 32) {
			// A drag to the left shows the next page.
			page = Math.max(0, Math.min(pages.size() - 1, page + (x < pressX ? 1 : -1)));
		}
		else if (c != null && c == getActElement(x, y)) {
			boolean twice = c == selected;
			selected = c;
			if (event != null) {
				if (twice) event.twiceTouch(c);
				else event.onceTouch(c);
			}
		}
		if (c != null) c.push(false);
	}
}
