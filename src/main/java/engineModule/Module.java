package engineModule;

import javax.microedition.lcdui.Graphics;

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
}
