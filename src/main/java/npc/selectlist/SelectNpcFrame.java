/*
 * Draws a fixed 80x100 panel placed from JObject_2's edges: a filled background, a 1-pixel border,
 * the head image centred near the top, and the RoleConnect's name centred along the bottom edge.
 */
package npc.selectlist;

import HD.battle.connect.RoleConnect;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

import map.Map;

/** The head of a figure to choose: its portrait and name in a frame. */
public class SelectNpcFrame extends JObject_2 {
	private final RoleConnect role;

	public SelectNpcFrame(RoleConnect role) {
		this.role = role;
		w = 80;
		h = 100;
	}

	public void paint(Graphics g) {
		g.setColor(0x302418);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setColor(0xa07c3c);
		// The sizes are less 1 because drawRect covers w+1 by h+1 pixels.
		g.drawRect(getLeft(), getTop(), w - 1, h - 1);
		g.drawImage(getImage("npc_head.png", Map.IMAGES), getMiddleX(), getTop() + 6, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		g.drawString(role.getName(), getMiddleX(), getBottom() - 4, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
