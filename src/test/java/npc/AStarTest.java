/*
 * Builds small grids from digit strings and runs AStar.searchPath on them. Each path entry holds a
 * column, a row and a move code. The tests check detours around walls, a walled-off goal and the
 * two settings of negative.
 */
package npc;

import static org.junit.Assert.*;

import main.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The A* rules the walk rests on. */
@RunWith(GameTestRunner.class)
public class AStarTest {

	private static AStar search(String rows, boolean negative, int startCol, int startRow, int endCol, int endRow) {
		String[] lines = rows.split(" ");
		byte[][] map = new byte[lines.length][];
		for (int r = 0; r < map.length; r++) {
			map[r] = new byte[lines[r].length()];
			for (int c = 0; c < map[r].length; c++) {
				map[r][c] = (byte) (lines[r].charAt(c) - '0');
			}
		}
		AStar a = new AStar();
		a.setMap(map);
		a.negative(negative);
		a.searchPath(startCol, startRow, endCol, endRow);
		return a;
	}

	private static String moves(int[][] path) {
		StringBuilder s = new StringBuilder();
		for (int[] p : path) {
			s.append(p[2]);
		}
		return s.toString();
	}

	@Test
	public void pathGoesAroundAnObstacle() {
		int[][] path = search("0000 0110 0000", true, 1, 0, 1, 2).getPath();
		assertArrayEquals(new int[] { 1, 0, 2 }, path[0]);
		// Traced: left, down, down, right, with 0 on the goal cell, as the codes 2, 1, 1, 3, 0.
		assertEquals("21130", moves(path));
		assertArrayEquals(new int[] { 1, 2, 0 }, path[path.length - 1]);
	}

	@Test
	public void unreachableGoalGivesTheStartAlone() {
		AStar a = search("010 010 010", false, 0, 0, 2, 2);
		assertEquals(1, a.getPath().length);
		assertFalse(a.setMapVale(3, 0, 0));
		assertTrue(a.setMapVale(1, 1, 0));
		a.searchPath(0, 0, 2, 2);
		// Clearing that cell leaves a 4-move path, 5 cells with the start.
		assertEquals(5, a.getPath().length);
	}

	@Test
	public void weightingPicksTheDetourWithFewerDearSteps() {
		// around the block: up and over (4 vertical steps) or left and along (4 horizontal)
		String map = "00000 00100 01100 00000";
		assertEquals("2113330", moves(search(map, true, 1, 1, 3, 3).getPath()));
		// Traced, both take six moves. With negative true the path goes left, down twice, then
		// right three times; with false it goes up, right twice, then down three times.
		assertEquals("4331110", moves(search(map, false, 1, 1, 3, 3).getPath()));
	}
}
