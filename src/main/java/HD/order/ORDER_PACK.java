package HD.order;

import HD.data.PropDescribeInfo;
import HD.data.prop.Prop;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * The pack's contents, asked for with order 41 (nothing sent). A subclass registered with
 * GameManage.net.addReply gets one answer: readData removes it, reads the items and calls event(),
 * where getPropOfSide gives the items of one side (page) of the pack. The answer: short n, n x
 * {byte side, int code, byte type, int id, short amount}; name, icon and grade come from the item's
 * template (PropDescribeInfo).
 */
public abstract class ORDER_PACK implements NetReply {
	private final Hashtable<Integer, Vector<Prop>> sides = new Hashtable<Integer, Vector<Prop>>();

	protected abstract void event();

	public String getKey() {
		return "41";
	}

	public void readData(ByteArrayInputStream data) {
		GameManage.net.removeReply(getKey());
		try {
			GameDataInputStream in = new GameDataInputStream(data);
			for (int n = in.readShort(); n > 0; n--) {
				int side = in.readByte(), code = in.readInt();
				byte type = in.readByte();
				int id = in.readInt();
				Prop p = PropDescribeInfo.getInstance().getProp(type, id);
				if (p == null) {
					p = new Prop();
					p.setType(type);
					p.setId(id);
				}
				p.setCode(code);
				p.setAmounts(in.readShort());
				getPropOfSide(side).addElement(p);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		event();
	}

	/** The items on that side of the pack (an empty Vector if none). */
	public Vector<Prop> getPropOfSide(int side) {
		Vector<Prop> props = sides.get(side);
		if (props == null) sides.put(side, props = new Vector<Prop>());
		return props;
	}
}
