package HD.order;

import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.data.instance.Skill;
import HD.tool.SendStream;
import HD.tool.SkillLibrary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/**
 * A mercenary's record: send(code) asks the server for it (order 152, int code); the answer comes
 * back under key "152" and holds the record read by read(). A subclass registered with
 * GameManage.net.addReply gets each record through event() and stays registered until it removes
 * itself.
 */
public abstract class ORDER_MERCENARY_INFO implements NetReply {
	public static final byte ORDER = (byte) 152;

	public static void send(int code) {
		try {
			SendStream ss = new SendStream();
			ss.getGdos().writeInt(code);
			ss.send(ORDER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public abstract void event(Mercenary mercenary);

	public String getKey() {
		return String.valueOf(ORDER & 0xff);
	}

	public void readData(ByteArrayInputStream data) {
		Mercenary m = createMercenary(new GameDataInputStream(data));
		if (m != null) event(m);
	}

	/** The mercenary of the record the stream holds next, or null where it is cut short. */
	public static Mercenary createMercenary(GameDataInputStream in) {
		Mercenary m = new Mercenary();
		try {
			read(m, in);
			return m;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a unit's record into p: int code, int id, UTF name, byte level, byte evolution level,
	 * UTF job name, byte type, short hp, maxhp, mp, maxmp, UTF constellation, 30 shorts (the
	 * attributes, Player.STR .. INV_RATE), byte n + n ints (figure parts), byte n + n ints (active
	 * skill ids), byte n + n ints (passive skill ids). A mercenary's record goes on: boolean in
	 * battle, short loyalty, 6 x (short growth, short base growth), str .. luk.
	 */
	public static void read(Player p, GameDataInputStream in) throws IOException {
		p.setCode(in.readInt());
		p.setId(in.readInt());
		p.setName(in.readUTF());
		p.setLevel(in.readByte());
		p.setEvolutionLevel(in.readByte());
		p.setJob(JobData.getJobType(in.readUTF()));
		p.setType(in.readByte());
		p.setHp(in.readShort());
		p.setMaxhp(in.readShort());
		p.setMp(in.readShort());
		p.setMaxmp(in.readShort());
		p.setConstellation(in.readUTF());
		for (int i = 0; i < Player.STATS; i++)
			p.setStat(i, in.readShort());
		int[] parts = new int[in.readByte()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = in.readInt();
		p.setActionData(parts);
		for (int n = in.readByte(); n > 0; n--)
			addSkill(p.getInitiative(), in.readInt());
		for (int n = in.readByte(); n > 0; n--)
			addSkill(p.getPassive(), in.readInt());
		if (p instanceof Mercenary) {
			Mercenary m = (Mercenary) p;
			m.battle(in.readBoolean());
			m.setLoyalty(in.readShort());
			for (int i = 0; i < 6; i++)
				m.setGrowth(i, in.readShort(), in.readShort());
		}
	}

	/** Skills the library lacks are left out. */
	private static void addSkill(Vector skills, int id) {
		Skill s = SkillLibrary.getSkill(id);
		if (s != null) skills.addElement(s);
	}
}
