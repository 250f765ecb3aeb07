package HD.battle.ui.menulistbar.functionMenu;

import HD.tool.Config;
import HD.ui.object.button.JButton;

import javax.microedition.lcdui.Graphics;

/** The close button of a battle menu screen; what it does is the holder's action(). */
public abstract class BackLab extends JButton {

	public BackLab(int x, int y, int anchor) {
		initialization(x, y, 80, 44, anchor);
	}

	public void paint(Graphics g) {
		g.setColor(ispush() ? 0xa05a3c : 0x783c28);
		g.fillRect(getLeft(), getTop(), w, h);
		g.setFont(Config.FONT_16);
		g.setColor(0xffffff);
		g.drawString("关闭", getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
