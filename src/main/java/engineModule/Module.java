package engineModule;

import HD.tool.Config;
import HD.tool.ImageReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen or layer on GameManage's module stack. createRes() runs once when the module is
 * loaded, run() once per tick, end() when it leaves the stack.
 */
public abstract class Module {

	public Module() {
	}

	public void createRes() {
	}

	public void run() {
	}

	public abstract void paint(Graphics g);

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void end() {
	}

	/** A shipped image (ImageReader). */
	public static Image getImage(String name, int group) {
		return ImageReader.getImage(name, group);
	}

	/** Locks (or unlocks) all input with the wait overlay (Config.lockScreen). */
	public void setLock(boolean lock) {
		if (lock) {
			Config.lockScreen();
		} else {
			Config.UnlockScreen();
		}
	}
}
