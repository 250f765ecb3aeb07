package battle.effect2;

import java.io.IOException;

import streamPack.GameDataInputStream;

/** One target's part in a skill of a battle script: int target, byte hurt type, int hp change. */
public class ZData {
	private final int target;
	private final byte hurtType;
	private final int hpChange;

	public ZData(GameDataInputStream gdis) throws IOException {
		target = gdis.readInt();
		hurtType = gdis.readByte();
		hpChange = gdis.readInt();
	}
}
