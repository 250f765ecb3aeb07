package npc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/** The figures on the map besides the role: the NPCs the server lists (order 30). */
public class RoleManage implements NetReply {
	static final byte ORDER_NPC = 30;
	/** The NPCs on the map by their code (a String). */
	public static Hashtable npcHash = new Hashtable();

	/** Asks the server for the NPCs of the map just entered. */
	public static void request() {
		npcHash.clear();
		GameManage.net.addReply(new RoleManage());
		try {
			GameManage.net.sendData(ORDER_NPC);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getKey() {
		return String.valueOf(ORDER_NPC);
	}

	/** byte n, then n x {int code, UTF name, short row, short col, byte dir (5-8)}: the map's NPCs. */
	public void readData(ByteArrayInputStream in) {
		npcHash.clear();
		try {
			GameDataInputStream gdis = new GameDataInputStream(in);
			for (int n = gdis.readByte(); n > 0; n--) {
				Npc npc = new Npc();
				npc.key = gdis.readInt();
				npc.name = gdis.readUTF();
				npc.row = gdis.readShort();
				npc.col = gdis.readShort();
				npc.dir = gdis.readByte();
				npcHash.put(String.valueOf(npc.key), npc);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
