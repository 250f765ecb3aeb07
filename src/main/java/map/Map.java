package map;

import HD.tool.ImageReader;

import Object.ShowConnect;

import engineModule.GameCanvas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import npc.Role;
import npc.RoleManage;

/**
 * The map the role walks on, read from a plain map file in the assets' map/ folder (named by the
 * enter-game reply): lines "tile CHAR IMAGE AREA" give each cell character its tile image (group
 * IMAGES) and area type (-1: nobody walks there), then a line "map" and one line per row, a
 * character per cell. Other lines before "map" are comments. The view follows the role; A* works
 * on the cells in view.
 */
public class Map {
	/** A cell's side in pixels. */
	public static final int TILE = 40;
	/** The image group (ImageReader) of the tiles and the figures. */
	public static final int IMAGES = 1;

	private final char[][] cells;
	private final byte[][] area;
	private final Hashtable tiles = new Hashtable();

	public Map(String file) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(GameManage.getLocalResourceAsStream("map/" + file), "UTF-8"));
		Hashtable areas = new Hashtable();
		Vector<String> rows = new Vector<String>();
		boolean grid = false;
		for (String line; (line = in.readLine()) != null;) {
			String[] t = line.trim().split("\\s+");
			if (grid) {
				rows.add(line);
			} else if (t[0].equals("tile")) {
				tiles.put(t[1].charAt(0), ImageReader.getImage(t[2], IMAGES));
				areas.put(t[1].charAt(0), Byte.valueOf(t[3]));
			} else {
				grid = t[0].equals("map");
			}
		}
		in.close();
		cells = new char[rows.size()][];
		area = new byte[cells.length][];
		for (int r = 0; r < cells.length; r++) {
			cells[r] = rows.get(r).toCharArray();
			area[r] = new byte[cells[r].length];
			for (int c = 0; c < cells[r].length; c++) {
				area[r][c] = (Byte) areas.get(cells[r][c]);
			}
		}
	}

	/** The area type of a cell; -1 where nobody walks or off the map. */
	public int getAreaType(int row, int col) {
		return row < 0 || col < 0 || row >= area.length || col >= area[row].length ? -1 : area[row][col];
	}

	public boolean SameMapAreaType(int row, int col, int areaType) {
		return getAreaType(row, col) >= 0 && getAreaType(row, col) == areaType;
	}

	/** What stands on the map (ShowConnect): the NPCs. */
	public Hashtable getValHash() {
		return RoleManage.npcHash;
	}

	/** The view's left edge on the map in pixels: the role in the middle, the view within the map. */
	public int camX() {
		return Math.max(0, Math.min(MapManage.role.getX() + TILE / 2 - GameCanvas.width / 2, area[0].length * TILE - GameCanvas.width));
	}

	public int camY() {
		return Math.max(0, Math.min(MapManage.role.getY() + TILE / 2 - GameCanvas.height / 2, area.length * TILE - GameCanvas.height));
	}

	/** The first column in view, less 3. */
	public int getx() {
		return camX() / TILE - 3;
	}

	/** The first row in view, less 3. */
	public int gety() {
		return camY() / TILE - 3;
	}

	/** The cells in view for A*, [row][col] from (gety() + 3, getx() + 3): 0 where the role may walk. */
	public byte[][] astartarray() {
		byte[][] b = astartarrayauto();
		int row = gety() + 3, col = getx() + 3;
		for (Enumeration e = getValHash().elements(); e.hasMoreElements();) {
			ShowConnect o = (ShowConnect) e.nextElement();
			int r = o.getObjRow() - row, c = o.getObjCol() - col;
			if (o.getType() == 2 && r >= 0 && c >= 0 && r < b.length && c < b[0].length) {
				b[r][c] = 1;
			}
		}
		return b;
	}

	/** The same without what stands on the map. */
	public byte[][] astartarrayauto() {
		int row = gety() + 3, col = getx() + 3, type = MapManage.role.getAreaType();
		int rows = (Math.min(area.length * TILE, camY() + GameCanvas.height) + TILE - 1) / TILE - row;
		int cols = (Math.min(area[0].length * TILE, camX() + GameCanvas.width) + TILE - 1) / TILE - col;
		byte[][] b = new byte[rows][cols];
		for (int r = 0; r < b.length; r++) {
			for (int c = 0; c < b[r].length; c++) {
				b[r][c] = (byte) (SameMapAreaType(row + r, col + c, type) ? 0 : 1);
			}
		}
		return b;
	}

	/** Draws the tiles in view, then the NPCs and the role, the nearer rows over the farther. */
	public void paint(Graphics g) {
		int cx = camX(), cy = camY();
		for (int r = cy / TILE; r < cells.length && r * TILE < cy + GameCanvas.height; r++) {
			for (int c = cx / TILE; c < cells[r].length && c * TILE < cx + GameCanvas.width; c++) {
				g.drawImage((Image) tiles.get(cells[r][c]), c * TILE - cx, r * TILE - cy, Graphics.LEFT | Graphics.TOP);
			}
		}
		Vector<Role> figures = new Vector<Role>(getValHash().values());
		figures.add(MapManage.role);
		Collections.sort(figures, (a, b) -> a.row - b.row);
		for (Role f : figures) {
			f.paint(g, cx, cy);
		}
	}
}
