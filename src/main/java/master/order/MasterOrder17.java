package master.order;

import java.io.ByteArrayOutputStream;

import streamPack.GameDataOutputStream;

public class MasterOrder17 extends MasterOrder {

	@Override
	public byte[] parse(String par) {
		try {
			String strs[] = getString(par, 2);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GameDataOutputStream dos = new GameDataOutputStream(baos);

			dos.writeUTF(strs[0]);
			// Non-numeric text such as "abc" makes parseInt throw, so parse returns null.
			dos.writeInt(Integer.parseInt(strs[1]));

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
		return 17;
	}

}
