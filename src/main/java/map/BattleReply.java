package map;

import HD.battle.easybattle.EasyBattleScreen;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * The map's reply to the battle order: byte 0 and the battle's start (BattleInitData) open the
 * easy battle over the map; byte 1 (the battle is over, after its result 208) removes the battle
 * screen and its replies, and the map is back.
 */
public class BattleReply implements NetReply {
	static final byte ORDER_BATTLE = 109;
	/** The replies EasyBattleScreen registers. */
	private static final int[] BATTLE_REPLIES = { 111, 112, 113, 114, 115, 139, 140, 142, 149, 208 };

	public String getKey() {
		return String.valueOf(ORDER_BATTLE);
	}

	public void readData(ByteArrayInputStream in) {
		GameDataInputStream gdis = new GameDataInputStream(in);
		try {
			if (gdis.readByte() == 0) {
				MapManage.easyBattleScreen = new EasyBattleScreen(MapManage.role, gdis);
				GameManage.loadModule(MapManage.easyBattleScreen);
			} else if (MapManage.easyBattleScreen != null) {
				GameManage.remove(MapManage.easyBattleScreen);
				for (int key : BATTLE_REPLIES) {
					GameManage.net.removeReply(String.valueOf(key));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
