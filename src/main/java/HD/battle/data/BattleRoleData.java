package HD.battle.data;

import java.io.IOException;

import streamPack.GameDataInputStream;

/** A combatant at the battle's start: int key, UTF name, short level, byte direct (its side, 0 or 1). */
public class BattleRoleData {
	private final int key;
	private final String name;
	private final int level;
	private final byte direct;

	public BattleRoleData(GameDataInputStream gdis) throws IOException {
		key = gdis.readInt();
		name = gdis.readUTF();
		level = gdis.readShort();
		direct = gdis.readByte();
	}

	public int getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public byte getDirect() {
		return direct;
	}
}
