package HD.screen.iteminfo.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import streamPack.GameDataOutputStream;

/** Any item by its type and id (an item template): the tag byte 31, byte type, int id. */
public class AnyItemInfo implements ItemInfoConnect {
	private final byte type;
	private final int id;

	public AnyItemInfo(byte type, int id) {
		this.type = type;
		this.id = id;
	}

	public byte[] getData() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		GameDataOutputStream out = new GameDataOutputStream(b);
		out.writeByte(31);
		out.writeByte(type);
		out.writeInt(id);
		return b.toByteArray();
	}
}
