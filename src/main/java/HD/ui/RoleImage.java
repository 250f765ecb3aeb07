/*
 * Holds one ActRole figure and centres it in its own box; init replaces the figure, movement
 * advances it and paint draws it.
 */
package HD.ui;

import HD.ActRole;
import HD.data.instance.Player;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** A role's figure (HD.ActRole): a shadow until init gives it a role's parts. */
public class RoleImage extends JObject_2 {
	private ActRole act = new ActRole();

	public RoleImage() {
		// The box takes the default figure's size here; init does not resize it, so a later figure
		// is centred on this same box.
		initialization(x, y, act.getWidth(), act.getHeight(), anchor);
	}

	public void init(Player p) {
		int[] parts = p.getActionData();
		act = parts != null && parts.length >= 7 ? new ActRole(parts) : new ActRole();
	}

	public ActRole getActRole() {
		return act;
	}

	public void movement() {
		act.movement();
	}

	public void paint(Graphics g) {
		act.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		act.paint(g);
	}
}
