package HD.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * The player's assets as the server last told them, by currency code (define.CURRENCY: 0 gold,
 * 1 gem, 2 honor, 3 prestige, 4 tournament points). REFRESH() asks again after a paid action
 * (order 154, no payload); the answer (key "154"): byte n, n ints.
 */
public class ASSETS implements NetReply {
	public static final byte ORDER = (byte) 154;
	public static int[] amount = new int[0];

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
		try {
			GameDataInputStream in = new GameDataInputStream(data);
			int[] a = new int[in.readByte()];
			for (int i = 0; i < a.length; i++)
				a[i] = in.readInt();
			amount = a;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
