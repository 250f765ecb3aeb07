/*
 * Builds a role's state panel once from a Player: its card with the name, a level/HP/MP panel and,
 * for a Mercenary only, an attribute panel. paint lays all three out from this box each frame, and
 * the pointer calls go only to the attribute panel.
 */
package HD.ui.fitting;

import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.screen.figure.PlayerBasePointPanel;
import HD.ui.RoleRect;
import HD.ui.statusarea.StatusPanel;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** A role's state: its card, level, HP and MP at the left, its attributes (a mercenary's) at the right. */
public class PlayerInfo extends JObject_2 {
	private final RoleRect role = new RoleRect();
	private final PlayerBasePointPanel points = new PlayerBasePointPanel();
	private final StatusPanel status = new StatusPanel();

	public PlayerInfo(Player p, int w, int h) {
		initialization(x, y, w, h, anchor);
		role.add(p);
		role.showName();
		points.setLevel(p.getLevel());
		points.setHP(p.getHp(), p.getMaxhp());
		points.setMP(p.getMp(), p.getMaxmp());
		if (p instanceof Mercenary) status.loadData((Mercenary) p);
	}

	public void paint(Graphics g) {
		role.position(getLeft() + 24, getTop() + 16, Graphics.TOP | Graphics.LEFT);
		role.paint(g);
		// This is placed from role.getBottom(), so the card must be positioned first.
		points.position(getLeft() + 24, role.getBottom() + 16, Graphics.TOP | Graphics.LEFT);
		points.paint(g);
		status.position(getRight() - 24, getTop() + 16, Graphics.TOP | Graphics.RIGHT);
		status.paint(g);
	}

	public void pointerPressed(int x, int y) {
		status.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		status.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		status.pointerDragged(x, y);
	}
}
