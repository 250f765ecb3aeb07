package JObject;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A rectangle on the logical screen: the point (x, y), the MIDP anchor that tells which part of
 * the rectangle sits on it (0 counts as TOP | LEFT), and the size w x h. Subclasses paint in it
 * and handle the pointer calls their holder passes on.
 */
public class JObject_2 {
	public int x, y, w, h, anchor;

	public void initialization(int x, int y, int w, int h, int anchor) {
		this.w = w;
		this.h = h;
		position(x, y, anchor);
	}

	public void position(int x, int y, int anchor) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public int getLeft() {
		if ((anchor & Graphics.HCENTER) != 0) return x - w / 2;
		if ((anchor & Graphics.RIGHT) != 0) return x - w;
		return x;
	}

	public int getTop() {
		if ((anchor & Graphics.VCENTER) != 0) return y - h / 2;
		if ((anchor & Graphics.BOTTOM) != 0) return y - h;
		return y;
	}

	public int getRight() {
		return getLeft() + w;
	}

	public int getBottom() {
		return getTop() + h;
	}

	public int getMiddleX() {
		return getLeft() + w / 2;
	}

	public int getMiddleY() {
		return getTop() + h / 2;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	/** Whether the point lies inside the rectangle. */
	public boolean collideWish(int px, int py) {
		return px >= getLeft() && px < getRight() && py >= getTop() && py < getBottom();
	}

	public void paint(Graphics g) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/** Lets go of what the object holds (see released()). */
	public void clear() {
		released();
	}

	protected void released() {
	}

	/** A shipped image (ImageReader). */
	public Image getImage(String name, int group) {
		return ImageReader.getImage(name, group);
	}
}
