package HD;

import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.order.ORDER_MERCENARY_INFO;
import HD.tool.SendStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * A unit's full data by its key, the hero's or a mercenary's: made, it asks the server (order
 * 153, int key); finish is set once the answer is in. The answer (key "153"): byte kind (1: a
 * mercenary), UTF title, then the unit's record (ORDER_MERCENARY_INFO.read).
 */
public class Leader implements NetReply {
	public static final byte ORDER = (byte) 153;

	public volatile boolean finish;
	/** The unit: a Mercenary for a mercenary's key. */
	public Player info;
	public String title = "";
	/** Active and passive skills (Skill). */
	public Vector initiative = new Vector(), passive = new Vector();

	public Leader(int key) {
		GameManage.net.addReply(this);
		try {
			SendStream ss = new SendStream();
			ss.getGdos().writeInt(key);
			ss.send(ORDER);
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
			Player p = in.readByte() == 1 ? new Mercenary() : new Player();
			title = in.readUTF();
			ORDER_MERCENARY_INFO.read(p, in);
			info = p;
			initiative = p.getInitiative();
			passive = p.getPassive();
			finish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
