package HD;

import java.io.IOException;

import main.GameManage;

/** Orders sent as they are, with no answer handled. */
public class InherentOrder {

	/** The VIP auto-sell: order 96, sub-order 5. */
	public static void sendAutoSell() {
		try {
			GameManage.net.sendData((byte) 96, (byte) 5);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
