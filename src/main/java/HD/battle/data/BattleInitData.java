package HD.battle.data;

import java.io.IOException;
import java.util.Vector;

import map.MapManage;

import streamPack.GameDataInputStream;

/** The battle's start: byte n, then n combatants (BattleRoleData); the player is the role's own key. */
public class BattleInitData {
	private final Vector<BattleRoleData> roles = new Vector<BattleRoleData>();
	private BattleRoleData player;

	public BattleInitData(GameDataInputStream gdis) {
		try {
			for (int n = gdis.readByte(); n > 0; n--) {
				BattleRoleData role = new BattleRoleData(gdis);
				roles.add(role);
				if (role.getKey() == MapManage.role.key) {
					player = role;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public BattleRoleData[] getBattleRoleDataArray() {
		return roles.toArray(new BattleRoleData[roles.size()]);
	}

	public BattleRoleData getPlayer() {
		return player;
	}
}
