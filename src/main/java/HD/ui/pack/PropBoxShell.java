package HD.ui.pack;

import HD.connect.PropShellConnect;

import JObject.JObject_2;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A box of item shells (JObject_2s that implement PropShellConnect) shown a page at a time,
 * getPagePropLimit() per page. A shell pressed and released under the pointer goes to
 * action(shell).
 */
public abstract class PropBoxShell extends JObject_2 {
	private static final int GAP = 16;
	private final Vector<JObject_2> shells = new Vector<JObject_2>();
	private int page;

	public PropBoxShell(int x, int y, int w, int h, int anchor) {
		initialization(x, y, w, h, anchor);
	}

	protected abstract int getPagePropLimit();

	protected abstract void action(PropShellConnect shell);

	/** Adds the shells after those already held. */
	public void init(Vector shells) {
		for (int i = 0; i < shells.size(); i++)
			this.shells.addElement((JObject_2) shells.elementAt(i));
	}

	/** Empties the box (clearing the shells) and goes back to the first page. */
	public void removeAllElements() {
		for (JObject_2 o : shells)
			o.clear();
		shells.removeAllElements();
		page = 0;
	}

	/** The i-th shell of the current page, or null past its last one. */
	public JObject_2 elementAt(int i) {
		int index = page * getPagePropLimit() + i;
		return i < 0 || i >= getPagePropLimit() || index >= shells.size() ? null : shells.elementAt(index);
	}

	public void pageUp() {
		if (page > 0) page--;
	}

	public void pageDown() {
		if (page < getPageLimit() - 1) page++;
	}

	/** The current page, from 0. */
	public int getPage() {
		return page;
	}

	/** The number of pages, at least 1. */
	public int getPageLimit() {
		return Math.max(1, (shells.size() + getPagePropLimit() - 1) / getPagePropLimit());
	}

	/**
	 * Places the current page's shells in rows from the top left, GAP px apart: as many columns as
	 * fit the box and the screen, the rows spread over the height.
	 */
	private void layout() {
		JObject_2 first = elementAt(0);
		if (first == null) return;
		int pitch = first.getWidth() + GAP;
		int cols = Math.max(1, Math.min(getPagePropLimit(), (Math.min(getRight(), GameCanvas.width) - getLeft() + GAP) / pitch));
		int rows = (getPagePropLimit() + cols - 1) / cols;
		for (int i = 0; elementAt(i) != null; i++)
			elementAt(i).position(getLeft() + i % cols * pitch, getTop() + i / cols * (h / rows), Graphics.TOP | Graphics.LEFT);
	}

	public void paint(Graphics g) {
		layout();
		for (int i = 0; elementAt(i) != null; i++)
			elementAt(i).paint(g);
	}

	/** The shell of the current page under the point, or null. */
	private PropShellConnect under(int x, int y) {
		layout();
		for (int i = 0; elementAt(i) != null; i++)
			if (elementAt(i).collideWish(x, y)) return (PropShellConnect) elementAt(i);
		return null;
	}

	public void pointerPressed(int x, int y) {
		PropShellConnect shell = under(x, y);
		if (shell != null) shell.push(true);
	}

	/** A shell dragged off lets go. */
	public void pointerDragged(int x, int y) {
		for (int i = 0; elementAt(i) != null; i++)
			if (!elementAt(i).collideWish(x, y)) ((PropShellConnect) elementAt(i)).push(false);
	}

	public void pointerReleased(int x, int y) {
		PropShellConnect shell = under(x, y);
		boolean pushed = shell != null && shell.ispush();
		for (int i = 0; elementAt(i) != null; i++)
			((PropShellConnect) elementAt(i)).push(false);
		if (pushed) action(shell);
	}

	protected void released() {
		removeAllElements();
	}
}
