package HD.messagebox;

import HD.data.prop.Prop;

import ysj.main.GameActivity;

/** Short messages to the player, shown for a moment over the game screen. */
public class MessageBox {
	private static final MessageBox instance = new MessageBox();

	public static MessageBox getInstance() {
		return instance;
	}

	/** Shows msg; its CString colour codes are left out and '$' breaks the line. */
	public void sendMessage(String msg) {
		GameActivity.handlerMessage(0, "message", msg.replaceAll("\u00a4[0-9A-Fa-f]{6}", "").replace('$', '\n'));
	}

	/** Tells the player that an item came into the bag. */
	public void sendGetPropMessage(Prop prop) {
		sendMessage("获得物品：" + prop.getName());
	}
}
