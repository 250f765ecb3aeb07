package HD.ui.map;

import HD.tool.Config;
import HD.ui.chat.ChatString;
import HD.ui.chat.ChatWindow;

import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.BattleReply;
import map.MapManage;

/** The map screen: the role on its map, the buttons over it and the chat window. */
public class MapScreenUI extends Module {
	public static ChatWindow chatWindow = new ChatWindow();

	public MapScreenUI() {
		chatWindow.addSystemChat(new ChatString(ChatString.SYSTEM, "", "欢迎 " + MapManage.role.name + " 进入游戏"));
		GameManage.net.addReply(new BattleReply());
	}

	@Override
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		g.setColor(0xffffff);
		g.drawString(MapManage.role.name + "  Lv." + MapManage.role.level, 12, 12, Graphics.LEFT | Graphics.TOP);
		chatWindow.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (chatWindow.collideWish(x, y)) chatWindow.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		chatWindow.pointerReleased(x, y);
	}
}
