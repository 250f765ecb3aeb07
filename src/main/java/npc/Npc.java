package npc;

import HD.battle.connect.RoleConnect;

import Object.ShowConnect;

import javax.microedition.lcdui.Graphics;

import map.Map;

/** A figure on the map the player can talk to; key is its code. It blocks its cell. */
public class Npc extends Role implements RoleConnect, ShowConnect {
	/** Height of the figure in pixels: it reaches over the cell above. */
	public static final int HEIGHT = 64;
	/** Marked as the role's aim. */
	private boolean aim;

	public int getCode() {
		return key;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public int getObjRow() {
		return row;
	}

	public int getObjCol() {
		return col;
	}

	public int getType() {
		return 2;
	}

	/** Marks this NPC as the role's aim (until setAim(false)). */
	public void createNpcAim() {
		aim = true;
	}

	public void setAim(boolean aim) {
		this.aim = aim;
	}

	/** Whether a point of the map (in pixels) falls on the figure. */
	public boolean collide(int x, int y) {
		return x >= col * Map.TILE && x < (col + 1) * Map.TILE && y >= (row + 1) * Map.TILE - HEIGHT && y < (row + 1) * Map.TILE;
	}

	public void paint(Graphics g, int cx, int cy) {
		if (aim) {
			g.setColor(0xffe000);
			g.drawRect(col * Map.TILE - cx, row * Map.TILE - cy, Map.TILE - 1, Map.TILE - 1);
		}
		super.paint(g, cx, cy);
	}
}
