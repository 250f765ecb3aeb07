package npc;

import java.util.Arrays;
import java.util.Vector;

/**
 * A* over a grid of cells [row][col], 0 walkable, 4-connected. The path runs from start to goal,
 * both included; each entry is {col, row, move to the next entry}, the moves 1 down, 2 left, 3
 * right, 4 up, and 0 on the goal. An unreachable goal gives the start alone.
 */
public class AStar {
	private byte[][] map;
	/** The cost of a vertical and of a horizontal step. */
	private int rowCost = 10, colCost = 10;
	private int[][] path;

	public void setMap(byte[][] map) {
		this.map = map;
	}

	/** Sets a cell; false if it lies off the grid. */
	public boolean setMapVale(int row, int col, int v) {
		if (row < 0 || col < 0 || row >= map.length || col >= map[0].length) {
			return false;
		}
		map[row][col] = (byte) v;
		return true;
	}

	/** The weighting: true makes a vertical step dearer than a horizontal one, false the reverse. */
	public void negative(boolean b) {
		rowCost = b ? 11 : 10;
		colCost = b ? 10 : 11;
	}

	public void searchPath(int startCol, int startRow, int endCol, int endRow) {
		int cols = map[0].length, n = map.length * cols;
		int start = startRow * cols + startCol, end = endRow * cols + endCol;
		int[] cost = new int[n], from = new int[n];
		boolean[] done = new boolean[n];
		Arrays.fill(cost, Integer.MAX_VALUE);
		cost[start] = 0;
		from[start] = -1;
		int least = Math.min(rowCost, colCost);
		while (true) {
			// the open cell with the lowest cost plus estimate
			int cur = -1;
			long best = Long.MAX_VALUE;
			for (int i = 0; i < n; i++) {
				if (!done[i] && cost[i] != Integer.MAX_VALUE) {
					long f = cost[i] + least * (Math.abs(i / cols - endRow) + Math.abs(i % cols - endCol));
					if (f < best) {
						best = f;
						cur = i;
					}
				}
			}
			if (cur == -1 || cur == end) {
				break;
			}
			done[cur] = true;
			for (int d = 1; d <= 4; d++) {
				int r = cur / cols + Role.DR[d], c = cur % cols + Role.DC[d];
				if (r < 0 || c < 0 || r >= map.length || c >= cols || map[r][c] != 0) {
					continue;
				}
				int next = r * cols + c, v = cost[cur] + (Role.DR[d] != 0 ? rowCost : colCost);
				if (v < cost[next]) {
					cost[next] = v;
					from[next] = cur;
				}
			}
		}
		if (cost[end] == Integer.MAX_VALUE) {
			path = new int[][] { { startCol, startRow, 0 } };
			return;
		}
		Vector<int[]> steps = new Vector<int[]>();
		int move = 0;
		for (int i = end; i != -1; i = from[i]) {
			steps.add(0, new int[] { i % cols, i / cols, move });
			int d = i - from[i];
			move = d == cols ? 1 : d == -1 ? 2 : d == 1 ? 3 : 4;
		}
		path = steps.toArray(new int[0][]);
	}

	public int[][] getPath() {
		return path;
	}
}
