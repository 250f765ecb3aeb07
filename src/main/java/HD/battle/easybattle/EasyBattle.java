/*
 * Two member lists drawn at the frame's left and right edges with a gold "VS" centred between
 * them; addMember fills the side given by its site, 0 or 1, and grows the frame to fit.
 */
package HD.battle.easybattle;

import HD.battle.data.BattleRoleData;
import HD.battle.easybattle.ui.MemberList;
import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** The two sides of an easy battle face to face: the player's side (site 0) left, the other right. */
public class EasyBattle extends JObject_2 {
	private final MemberList[] sides = { new MemberList((byte) 0), new MemberList(MemberList.SITE_RIGHT) };

	public EasyBattle() {
		// 640 wide: two 240-px lists plus a 160-px gap for "VS"; 0 high until members come.
		initialization(x, y, MemberList.WIDTH * 2 + 160, 0, anchor);
	}

	public void addMember(BattleRoleData member, byte site) {
		sides[site].add(member);
		// Height never shrinks: it keeps the largest side height seen so far.
		h = Math.max(h, sides[site].getHeight());
	}

	public void paint(Graphics g) {
		sides[0].position(getLeft(), getTop(), Graphics.LEFT | Graphics.TOP);
		sides[1].position(getRight(), getTop(), Graphics.RIGHT | Graphics.TOP);
		sides[0].paint(g);
		sides[1].paint(g);
		g.setFont(Config.FONT_24BLODIT);
		g.setColor(0xffd700);
		g.drawString("VS", getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
