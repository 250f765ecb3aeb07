/*
 * Frames a function bar in a translucent box that is 32 px wider and 8 px taller than the bar. On
 * each paint it re-centres the bar, and it forwards touches and its release to the bar.
 */
package HD.screen.component.bottombtn;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** The strip at a screen's bottom that holds its function bar. */
public class BottomArea extends JObject_2 {
	private final FunctionBar bar;

	public BottomArea(FunctionBar bar) {
		this.bar = bar;
		initialization(x, y, bar.getWidth() + 32, bar.getHeight() + 8, anchor);
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0xbf000000);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xa07c3c);
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		// The bar is placed on every paint, so it follows wherever this area was last positioned.
		bar.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		bar.paint(g);
	}

	public void pointerPressed(int x, int y) {
		bar.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		bar.pointerReleased(x, y);
	}

	protected void released() {
		bar.clear();
	}
}
