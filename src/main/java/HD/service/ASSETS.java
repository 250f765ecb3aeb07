package HD.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import main.GameManage;

import netPack.NetReply;

/**
 * Asks the server for the player's assets after a paid action: REFRESH() sends order 154 with no
 * payload. The answer (key "154": byte n, n ints by currency code) is taken off the line; no
 * screen here reads it.
 */
public class ASSETS implements NetReply {
	public static final byte ORDER = (byte) 154;

	public static void REFRESH() {
		GameManage.net.addReply(new ASSETS());
		try {
			GameManage.net.sendData(ORDER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getKey() {
		return String.valueOf(ORDER & 0xff);
	}

	public void readData(ByteArrayInputStream data) {
		GameManage.net.removeReply(getKey());
	}
}
