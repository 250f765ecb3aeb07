package master.order;

import java.io.ByteArrayOutputStream;

import streamPack.GameDataOutputStream;

public class MasterOrder56 extends MasterOrder {

	@Override
	public byte[] parse(String par) {
		try {
			String strs[] = getString(par, 3);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GameDataOutputStream dos = new GameDataOutputStream(baos);

			dos.writeUTF(strs[0]);
			dos.writeInt(Integer.parseInt(strs[1]));
			// parseByte accepts only -128 to 127, so "200" throws and parse returns null.
			dos.writeByte(Byte.parseByte(strs[2]));

			byte[] bts = baos.toByteArray();

			baos.close();
			dos.close();

			return bts;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public byte getID() {
		return 56;
	}

}
