/*
 * Battle-menu label whose tap flips the static JBattle.auto between 1 and 0; it paints green with
 * an "on" caption while auto is 1.
 */
package HD.battle.ui.menulistbar.functionMenu;

import HD.battle.JBattle;
import HD.layout.Component;
import HD.tool.Config;

import javax.microedition.lcdui.Graphics;

import menu.grouplist.GroupConnect;

/** The battle menu's auto label: its action turns the battle's auto mode (JBattle.auto) on or off. */
public class AutoLab extends Component implements GroupConnect {

	public AutoLab() {
		initialization(x, y, 80, 80, anchor);
	}

	public boolean collide(int x, int y) {
		return collideWish(x, y);
	}

	public boolean collideselect(int x, int y) {
		if (collideWish(x, y)) {
			action();
			return true;
		}
		return false;
	}

	public void action() {
		// Any value other than 1, 0 included, becomes 1; 1 becomes 0.
		JBattle.auto = (byte) (JBattle.auto == 1 ? 0 : 1);
	}

	public void released() {
	}

	public void paint(Graphics g) {
		// Green while auto is on, whatever the press state; otherwise lighter grey while pressed.
		g.setColor(JBattle.auto == 1 ? 0x2e8b3c : ispush() ? 0x707070 : 0x4a4a4a);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setFont(Config.FONT_16);
		g.setColor(0xffffff);
		g.drawString(JBattle.auto == 1 ? "自动：开" : "自动：关", getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
