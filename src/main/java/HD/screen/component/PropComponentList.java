package HD.screen.component;

import HD.connect.PropShellConnect;

import JObject.ComponentList;

/** A ComponentList of item slots (PropBlocks): a tap on a slot, not a scroll, calls action with it. */
public abstract class PropComponentList extends ComponentList {
	private PropShellConnect pressed;

	public PropComponentList(int w, int h) {
		super(w, h);
	}

	protected abstract void action(PropShellConnect shell);

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		pressed = (PropShellConnect) getObject(x, y);
		if (pressed != null) pressed.push(true);
	}

	public void pointerReleased(int x, int y) {
		PropShellConnect shell = pressed;
		pressed = null;
		if (shell != null) {
			shell.push(false);
			if (!overDraggedHeight(y) && shell == getObject(x, y)) action(shell);
		}
		super.pointerReleased(x, y);
	}
}
