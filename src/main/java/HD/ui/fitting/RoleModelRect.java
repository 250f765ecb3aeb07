package HD.ui.fitting;

import HD.data.instance.Player;
import HD.ui.RoleRect;

import javax.microedition.lcdui.Image;

/** A slot in a frame that shows the role put in it, with its name. */
public class RoleModelRect extends RoleRect {

	public RoleModelRect(Image frame) {
		super(frame);
	}

	public void add(Player p) {
		super.add(p);
		showName();
	}

	public void clean() {
		reset();
	}
}
