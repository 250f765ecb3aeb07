package HD.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import main.GameManage;

import streamPack.GameDataOutputStream;

/** A message built field by field, then sent under an order. */
public class SendStream {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final GameDataOutputStream gdos = new GameDataOutputStream(bytes);

	public GameDataOutputStream getGdos() {
		return gdos;
	}

	public void send(byte order) throws IOException {
		GameManage.net.sendData(order, bytes.toByteArray());
	}
}
