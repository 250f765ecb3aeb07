package HD.battle.easybattle.ui;

import HD.battle.data.BattleRoleData;
import HD.tool.Config;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** One side of an easy battle: a plate for each member (name and level), one under another. */
public class MemberList extends JObject_2 {
	/** The site of the side facing the player's (the player's is 0). */
	public static final byte SITE_RIGHT = 1;
	public static final int WIDTH = 240, ROW = 40;

	private final byte site;
	private final Vector<BattleRoleData> members = new Vector<BattleRoleData>();

	public MemberList(byte site) {
		this.site = site;
		initialization(x, y, WIDTH, 0, anchor);
	}

	public void add(BattleRoleData member) {
		members.add(member);
		h = members.size() * ROW;
	}

	public void paint(Graphics g) {
		g.setFont(Config.FONT_16);
		for (int i = 0; i < members.size(); i++) {
			int top = getTop() + i * ROW;
			g.setColor(site == SITE_RIGHT ? 0x8c2a1e : 0x1e4a8c);
			g.fillRect(getLeft(), top, WIDTH, ROW - 6);
			g.setColor(0xffffff);
			g.drawString(members.get(i).getName() + "  Lv." + members.get(i).getLevel(), getMiddleX(), top + (ROW - 6) / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
