package map;

import npc.Role;

/** What the map holds. */
public class MapManage {
	/** The player's role, filled when the game is entered. */
	public static Role role;
}
