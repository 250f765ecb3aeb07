package menu.grouplist;

import JObject.JObject_2;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One page of a list: entries (GroupConnect) in a row, singlew apart. The page slides (setWay: 0
 * out to the left, 1 in from the right, 2 in from the left, 3 out to the right; -1 when it stands
 * still); an entry pressed and released acts (collideselect).
 */
public class GroupList extends JObject_2 {
	private static final int STEP = 80;
	private final Vector<GroupConnect> items = new Vector<GroupConnect>();
	private final int singlew;
	private int way = -1;
	/** How far the entries stand off their place while sliding. */
	private int offset;
	private GroupConnect pushed;

	public GroupList(int singlew, int y) {
		this.singlew = singlew;
		this.y = y;
	}

	public void add(GroupConnect con) {
		items.addElement(con);
	}

	public int getsize() {
		return items.size();
	}

	/** Sizes the page to its entries. */
	public void init() {
		w = items.firstElement().getWidth() + (items.size() - 1) * singlew;
		for (GroupConnect c : items) {
			h = Math.max(h, c.getHeight());
		}
	}

	public void setWay(int way) {
		this.way = way;
		reset();
	}

	public int getWay() {
		return way;
	}

	/** Starts the slide of the current way over. */
	public void reset() {
		offset = way == 1 ? GameCanvas.width : way == 2 ? -GameCanvas.width : 0;
	}

	public void run() {
		if (way == 1 || way == 2) {
			offset -= Integer.signum(offset) * Math.min(STEP, Math.abs(offset));
		} else if (way == 0 || way == 3) {
			offset += way == 0 ? -STEP : STEP;
		}
		if (way != -1 && (offset == 0 || Math.abs(offset) >= GameCanvas.width)) {
			way = -1;
		}
	}

	public void paint(Graphics g) {
		int left = getLeft() + offset + items.firstElement().getWidth() / 2;
		for (int i = 0; i < items.size(); i++) {
			items.elementAt(i).position(left + i * singlew, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			items.elementAt(i).paint(g);
		}
	}

	public void pointerPressed(int x, int y) {
		for (GroupConnect c : items) {
			if (c.collide(x, y)) {
				pushed = c;
				c.push(true);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (pushed != null) {
			pushed.collideselect(x, y);
			DraggedReleased(x, y);
		}
	}

	/** A drag: the pushed entry lets go once the point leaves it. */
	public void DraggedA(int x, int y) {
		if (pushed != null && !pushed.collide(x, y)) {
			DraggedReleased(x, y);
		}
	}

	/** The release after a drag: nothing acts. */
	public void DraggedReleased(int x, int y) {
		if (pushed != null) {
			pushed.push(false);
		}
		pushed = null;
	}

	public boolean ispush() {
		return pushed != null;
	}

	public void released() {
		for (GroupConnect c : items) {
			c.released();
		}
	}
}
