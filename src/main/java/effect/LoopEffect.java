package effect;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An animation that loops over the frames of getImages(), each shown for delay paints. */
public abstract class LoopEffect extends JObject_2 {
	private Image[] frames;
	private int delay = 1, tick;

	public void setDelay(int delay) {
		this.delay = Math.max(1, delay);
	}

	/** Loads the frames; the effect takes the first one's size. */
	public void create() {
		frames = getImages();
		initialization(x, y, frames[0].getWidth(), frames[0].getHeight(), anchor);
	}

	protected abstract Image[] getImages();

	public void paint(Graphics g) {
		if (frames == null) return;
		g.drawImage(frames[tick / delay], getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		tick = (tick + 1) % (delay * frames.length);
	}
}
