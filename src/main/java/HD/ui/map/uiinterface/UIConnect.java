package HD.ui.map.uiinterface;

import javax.microedition.lcdui.Graphics;

/** A part of the map screen's interface that draws itself and takes taps. */
public interface UIConnect {
	public void paint(Graphics g);

	public boolean collideWish(int x, int y);

	public void pointerPressed(int x, int y);

	public void pointerReleased(int x, int y);
}
