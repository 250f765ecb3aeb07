/*
 * Darkens the whole screen and shows a box with a text and a progress bar. Each run() call
 * advances the bar one of 25 steps. At the last step the module removes itself and then fires its
 * event, if one is set.
 */
package HD.screen.newtype;

import HD.connect.EventConnect;
import HD.tool.CString;
import HD.tool.Config;

import JObject.RgbObject;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import other.LineRectStrip;

/** A text over a bar that fills in about a second; then the screen leaves and its event runs. */
public class ProgressScreen extends Module {
	private static final int STEPS = 25;
	private final RgbObject box = new RgbObject(360, 96, 0xf0201810);
	private final LineRectStrip bar = new LineRectStrip(320, 16);
	private final CString text;
	private EventConnect event;
	private int step;

	public ProgressScreen(String text, int x, int y, int anchor) {
		this.text = new CString(Config.FONT_20, text);
		this.text.setInsideColor(0xffffff);
		box.position(x, y, anchor);
	}

	public void setEvent(EventConnect event) {
		this.event = event;
	}

	public void run() {
		// Once the last step is reached, further calls do nothing, so the event fires only once
		// even if run() is called again.
		if (step == STEPS) return;
		// The step is incremented before it is shown: the first call shows 1/25, and the 25th
		// fills the bar.
		bar.set(++step, STEPS);
		if (step == STEPS) {
			GameManage.remove(this);
			if (event != null) event.action();
		}
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		box.paint(g);
		text.position(box.getMiddleX(), box.getTop() + 16, Graphics.TOP | Graphics.HCENTER);
		text.paint(g);
		bar.position(box.getMiddleX(), box.getBottom() - 20, Graphics.BOTTOM | Graphics.HCENTER);
		bar.paint(g);
	}
}
