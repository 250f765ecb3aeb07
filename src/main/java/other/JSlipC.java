package other;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/**
 * A list's scroll bar: a track of the given height with a thumb at the list's scroll position.
 * It shows for a moment after startTime(), which lists call while they are dragged.
 */
public class JSlipC extends JObject_2 {
	private static final long SHOW_TIME = 1000;
	private long start;
	private int thumb, thumbTop;

	public JSlipC(int height) {
		initialization(x, y, 6, height, anchor);
	}

	public void startTime() {
		start = System.currentTimeMillis();
	}

	/**
	 * From the list's top, its first option's top (scrolled up by the difference), the height of
	 * all options, the list's height and how far it can scroll.
	 */
	public void updataradio(int listTop, int firstTop, int totalHeight, int height, int moveHeight) {
		thumb = totalHeight <= height ? h : Math.max(16, h * height / totalHeight);
		thumbTop = moveHeight <= 0 ? 0 : (h - thumb) * Math.max(0, Math.min(moveHeight, listTop - firstTop)) / moveHeight;
	}

	public void paint(Graphics g) {
		if (thumb >= h || System.currentTimeMillis() - start > SHOW_TIME) return;
		g.setAlphaColor(0x80000000);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xc0a060);
		g.fillRect(getLeft(), getTop() + thumbTop, w, thumb);
	}
}
