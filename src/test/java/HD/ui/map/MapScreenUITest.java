package HD.ui.map;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.battle.connect.RoleConnect;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import main.GameTestRunner;

import map.Map;
import map.MapManage;

import menu.grouplist.GroupList;

import npc.Npc;
import npc.Role;
import npc.RoleManage;
import npc.selectlist.SelectNpcManage;
import npc.selectlist.SelectNpcScreen;
import npc.selectlist.SelectNpclab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The map screen's jobs on the town map (stubs: the login rule puts the role on row 10, col 8). */
@RunWith(GameTestRunner.class)
public class MapScreenUITest {

	@After
	public void tearDown() {
		end();
	}

	private static void tapCell(int row, int col) {
		tap(col * Map.TILE + Map.TILE / 2 - MapManage.map.camX(), row * Map.TILE + Map.TILE / 2 - MapManage.map.camY());
	}

	/** Waits for order 28 with the NPC's code, then checks the role stands beside it and faces it. */
	private static void talkedTo(int code) {
		sent(28, code >> 24, code >> 16, code >> 8, code);
		Role role = MapManage.role;
		Npc npc = (Npc) RoleManage.npcHash.get(String.valueOf(code));
		assertEquals(1, Math.abs(npc.row - role.row) + Math.abs(npc.col - role.col));
		int dir = npc.row > role.row ? 1 : npc.col < role.col ? 2 : npc.col > role.col ? 3 : 4;
		assertEquals(dir, role.dir);
		assertEquals(9 - dir, npc.dir);
		sent(20, dir);
	}

	@Test
	public void tapWalksAroundWallsToAFreeCell() throws Exception {
		enterMap(getClass());
		Role role = MapManage.role;
		tapCell(6, 9); // a wall
		tapCell(4, 11); // inside a closed room
		Thread.sleep(300);
		assertEquals(10, role.row);
		assertEquals(8, role.col);
		tapCell(8, 8); // behind the wall of row 9
		until("the walk", () -> role.row == 8 && role.col == 8 && role.getStepState());
	}

	@Test
	public void tapOnAnNpcWalksUpToItAndTalks() {
		enterMap(getClass(), "npcs.txt");
		until("the NPCs", () -> RoleManage.npcHash.size() == 3);
		tapCell(7, 15);
		talkedTo(501);
	}

	@Test
	public void tapOnOverlappingNpcsListsThemToChooseFrom() {
		enterMap(getClass(), "npcs.txt");
		until("the NPCs", () -> RoleManage.npcHash.size() == 3);
		// 503 on row 5 reaches over the lower part of 502 on row 4
		tap(16 * Map.TILE + Map.TILE / 2 - MapManage.map.camX(), 5 * Map.TILE - 12 - MapManage.map.camY());
		until("the list", () -> top() instanceof SelectNpcScreen);
		GroupList group = ((SelectNpcManage) field(top(), "manage")).getgroup();
		Vector<SelectNpclab> heads = field(group, "items");
		List<Integer> codes = heads.stream().map(h -> ((RoleConnect) field(h, "role")).getCode()).collect(Collectors.toList());
		assertEquals(2, codes.size());
		assertTrue(codes.containsAll(Arrays.asList(502, 503)));
		SelectNpclab head = heads.get(codes.indexOf(503));
		until("the list at rest", () -> group.getWay() == -1 && heads.get(0).getLeft() == group.getLeft());
		tap(head.getMiddleX(), head.getMiddleY());
		talkedTo(503);
		assertTrue(top() instanceof MapScreenUI);
	}
}
