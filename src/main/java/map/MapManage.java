package map;

import HD.battle.easybattle.EasyBattleScreen;

import npc.Role;

/** What the map holds. */
public class MapManage {
	/** The player's role, filled when the game is entered. */
	public static Role role;
	/** The easy battle under way over the map (BattleReply), else null. */
	public static EasyBattleScreen easyBattleScreen;
	/** The map the role is on, named by the enter-game reply. */
	public static Map map;
}
