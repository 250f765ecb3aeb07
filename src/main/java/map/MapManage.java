package map;

import npc.Role;

/** What the map holds. */
public class MapManage {
	/** The player's role, filled when the game is entered. */
	public static Role role;
	/** The map the role is on, named by the enter-game reply. */
	public static Map map;
}
