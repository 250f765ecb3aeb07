package npc;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Graphics;

import map.Map;
import map.MapManage;

import npc.touch.AKStar;

/** The player's role on the map. */
public class Role {
	/** Row and column steps of the directions 1 down, 2 left, 3 right, 4 up (NPCs face 5-8 the same way). */
	static final int[] DR = { 0, 1, 0, 0, -1 }, DC = { 0, 0, -1, 1, 0 };

	public int key;
	public String name;
	public int level;
	/** The cell the role stands on. */
	public int row, col;
	/** The facing: 1 down, 2 left, 3 right, 4 up. */
	public int dir = 1;
	/** The touch walk that moves the role, while the map is shown. */
	public AKStar touchWalk;
	/** 0: the role keeps to the area type of the cells it stands on. */
	public int mapType;
	private boolean control = true;
	/** Pixels of the current step still to go. */
	private int step;

	public String getName() {
		return name;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public void setControl(boolean control) {
		this.control = control;
	}

	/** Whether the player may move the role. */
	public boolean getControl() {
		return control;
	}

	/** True between steps. */
	public boolean getStepState() {
		return step == 0;
	}

	public int getAreaType() {
		return MapManage.map.getAreaType(row, col);
	}

	/** Starts one step to the next cell in a direction (1 down, 2 left, 3 right, 4 up). */
	public void walk(int dir) {
		this.dir = dir;
		row += DR[dir];
		col += DC[dir];
		step = Map.TILE;
	}

	/** One tick of the current step. */
	public void run() {
		step = Math.max(0, step - 8);
	}

	/** The left edge on the map in pixels, between cells while stepping. */
	public int getX() {
		return col * Map.TILE - DC[(dir - 1) % 4 + 1] * step;
	}

	public int getY() {
		return row * Map.TILE - DR[(dir - 1) % 4 + 1] * step;
	}

	/** Draws the figure on its cell with a mark on the side it faces; cx, cy: the view's corner. */
	public void paint(Graphics g, int cx, int cy) {
		int x = getX() - cx + Map.TILE / 2, y = getY() - cy + Map.TILE;
		int d = (dir - 1) % 4 + 1;
		g.drawImage(ImageReader.getImage(this instanceof Npc ? "npc.png" : "role.png", Map.IMAGES), x, y, Graphics.HCENTER | Graphics.BOTTOM);
		g.setColor(0xffffff);
		g.fillRect(x - 4 + DC[d] * 14, y - 16 + DR[d] * 14, 8, 8);
		g.drawString(name, x, y - 64, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
