package HD.tool;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** Two texts in one box: one at its left edge, one at its right. */
public class DoubleContext extends JObject_2 {
	private CString left, right;

	public DoubleContext(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public void addLeft(CString left) {
		this.left = left;
	}

	public void addRight(CString right) {
		this.right = right;
	}

	public void paint(Graphics g) {
		if (left != null) {
			left.position(getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
			left.paint(g);
		}
		if (right != null) {
			right.position(getRight(), getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
			right.paint(g);
		}
	}
}
