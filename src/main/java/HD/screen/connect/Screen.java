package HD.screen.connect;

import javax.microedition.lcdui.Graphics;

/** A page shown inside a base screen; finish() tells when its data has arrived. */
public interface Screen {
	public void paint(Graphics g);

	public void pointerPressed(int x, int y);

	public void pointerReleased(int x, int y);

	public void pointerDragged(int x, int y);

	public boolean finish();

	public void clear();
}
