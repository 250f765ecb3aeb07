/*
 * Sends the fixed two-byte command -2, 0 over the shared game network connection.
 */
package master.order;

import main.GameManage;

public class MasterOrder0 {

	public void send() {
		try {
			GameManage.net.sendData((byte) (-2), (byte) 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
