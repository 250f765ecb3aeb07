package JObject;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A list that scrolls up and down by dragging. The options are stacked from the top, centred
 * across the list, and only what lies inside the list shows. A press inside the list starts a
 * drag (isDragged() until the release); once the pointer has moved more than DRAG_LIMIT from the
 * press, overDraggedHeight() is true, so that the gesture counts as a scroll, not a tap.
 */
public class JList extends JObject_2 {
	public static final int DRAG_LIMIT = 10;

	protected final Vector<JObject_2> options = new Vector<JObject_2>();
	/** How far the options are scrolled up: 0 .. getMoveHeight(). */
	protected int offset;
	protected int colDes, rowDes;
	private int pressY, lastY;
	private boolean dragged, overDragged;
	private Image view;
	private Graphics viewGraphics;

	public JList(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void addOption(JObject_2 option) {
		options.addElement(option);
	}

	public void removeOption(JObject_2 option) {
		options.removeElement(option);
		scrollTo(offset);
	}

	public void removeAllElements() {
		options.removeAllElements();
		offset = 0;
	}

	public JObject_2 elementAt(int i) {
		return options.elementAt(i);
	}

	public JObject_2 firstElement() {
		layout();
		return options.firstElement();
	}

	public JObject_2 lastElement() {
		layout();
		return options.lastElement();
	}

	public Vector getOptions() {
		return options;
	}

	public int size() {
		return options.size();
	}

	public boolean isEmpty() {
		return options.isEmpty();
	}

	/** The height of all the options together. */
	public int getTotalHeight() {
		return layout();
	}

	/** How far the list can scroll. */
	public int getMoveHeight() {
		return Math.max(0, getTotalHeight() - h);
	}

	public void toBottom() {
		scrollTo(getMoveHeight());
	}

	protected void scrollTo(int offset) {
		this.offset = Math.max(0, Math.min(offset, getMoveHeight()));
	}

	/** The option under the point, if the point is inside the list. */
	public JObject_2 getObject(int px, int py) {
		if (!collideWish(px, py)) return null;
		layout();
		for (JObject_2 o : options)
			if (o.collideWish(px, py)) return o;
		return null;
	}

	/** Places the options at the current scroll and gives their height. */
	protected int layout() {
		int top = getTop() - offset;
		for (JObject_2 o : options) {
			o.position(getMiddleX(), top, Graphics.TOP | Graphics.HCENTER);
			top += o.getHeight() + rowDes;
		}
		return options.isEmpty() ? 0 : top - rowDes - getTop() + offset;
	}

	public void paint(Graphics g) {
		if (view == null) {
			view = Image.createImage(w, h);
			viewGraphics = view.getGraphics();
		}
		int left = getLeft(), top = getTop();
		layout();
		viewGraphics.createBitmap();
		viewGraphics.translate(-left, -top);
		for (JObject_2 o : options)
			if (o.getBottom() > top && o.getTop() < top + h) o.paint(viewGraphics);
		viewGraphics.translate(left, top);
		g.drawImage(view, left, top, Graphics.TOP | Graphics.LEFT);
	}

	public void pointerPressed(int px, int py) {
		if (!collideWish(px, py)) return;
		dragged = true;
		overDragged = false;
		pressY = lastY = py;
	}

	public void pointerDragged(int px, int py) {
		if (!dragged) return;
		scrollTo(offset - (py - lastY));
		lastY = py;
		if (Math.abs(py - pressY) > DRAG_LIMIT) overDragged = true;
	}

	public void pointerReleased(int px, int py) {
		dragged = false;
	}

	/** Whether a press inside the list is going on. */
	public boolean isDragged() {
		return dragged;
	}

	/** Whether the last press has been dragged (or is released) more than DRAG_LIMIT away. */
	public boolean overDraggedHeight(int py) {
		return overDragged || Math.abs(py - pressY) > DRAG_LIMIT;
	}

	protected void released() {
		for (JObject_2 o : options)
			o.clear();
		removeAllElements();
	}
}
