package HD.ui.map;

import HD.tool.Config;
import HD.ui.chat.ChatString;
import HD.ui.chat.ChatWindow;
import HD.ui.map.activebutton.ActiveButtonArea;
import HD.ui.map.topbutton.TopBtn;
import HD.ui.map.topbutton.TopButtonAd;
import HD.ui.map.topbutton.TopButtonLaboratory;

import engineModule.GameCanvas;
import engineModule.Module;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.BattleReply;
import map.Map;
import map.MapManage;

import npc.Npc;
import npc.Role;
import npc.RoleManage;
import npc.selectlist.SelectNpcScreen;
import npc.touch.AKStar;

/** The map screen: the role on its map, the buttons over it and the chat window. */
public class MapScreenUI extends Module {
	public static ChatWindow chatWindow = new ChatWindow();
	/** The font of the map's own text, whatever the last screen left on the Graphics. */
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 20);
	/** The event buttons, from the right edge, low enough that their glow leaves the top bar. */
	private final ActiveButtonArea activeButtonArea = new ActiveButtonArea();

	/** The top button bar, right to left from the top right corner. */
	private final TopBtn[] topBar = { new TopButtonAd(), new TopButtonLaboratory() };

	public MapScreenUI() {
		chatWindow.addSystemChat(new ChatString(ChatString.SYSTEM, "", "欢迎 " + MapManage.role.name + " 进入游戏"));
		GameManage.net.addReply(new BattleReply());
		for (int i = 0; i < topBar.length; i++)
			topBar[i].position(GameCanvas.width - 8 - i * 80, 8, Graphics.TOP | Graphics.RIGHT);
		activeButtonArea.addButton(ActiveButtonArea.RECHARGE_TOTAL);
	}

	@Override
	public void createRes() {
		MapManage.role.touchWalk = new AKStar(MapManage.map);
		RoleManage.request();
	}

	@Override
	public void run() {
		runMap();
	}

	@Override
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		g.setFont(FONT);
		MapManage.map.paint(g);
		g.setColor(0xffffff);
		g.drawString(MapManage.role.name + "  Lv." + MapManage.role.level, 12, 12, Graphics.LEFT | Graphics.TOP);
		chatWindow.paint(g);
		for (TopBtn b : topBar)
			b.paint(g);
		activeButtonArea.position(GameCanvas.width - 8, 160, Graphics.TOP | Graphics.RIGHT);
		activeButtonArea.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		for (TopBtn b : topBar)
			if (b.collideWish(x, y)) {
				b.push(true);
				return;
			}
		if (activeButtonArea.collideWish(x, y)) {
			activeButtonArea.pointerPressed(x, y);
		} else if (chatWindow.collideWish(x, y)) {
			chatWindow.pointerPressed(x, y);
		} else {
			touchMap(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		for (TopBtn b : topBar)
			b.pointerReleased(x, y);
		activeButtonArea.pointerReleased(x, y);
		chatWindow.pointerReleased(x, y);
	}

	/** The role's step under way and its walk. */
	private void runMap() {
		MapManage.role.run();
		MapManage.role.touchWalk.run();
	}

	/**
	 * A tap on the map: the role walks up to an NPC under it and talks to it (several: a list to
	 * choose from), else walks to the cell if it may stand there.
	 */
	private void touchMap(int x, int y) {
		Map map = MapManage.map;
		Role role = MapManage.role;
		x += map.camX();
		y += map.camY();
		Vector npcs = new Vector();
		for (Enumeration e = RoleManage.npcHash.elements(); e.hasMoreElements();) {
			Npc npc = (Npc) e.nextElement();
			if (npc.collide(x, y)) {
				npcs.addElement(npc);
			}
		}
		if (npcs.size() == 1) {
			role.touchWalk.setStarNpc((Npc) npcs.firstElement());
			role.touchWalk.aStar();
		} else if (npcs.size() > 1) {
			GameManage.loadModule(new SelectNpcScreen(npcs));
		} else if (map.SameMapAreaType(y / Map.TILE, x / Map.TILE, role.getAreaType())) {
			role.touchWalk.setAim(y / Map.TILE, x / Map.TILE);
		}
	}
}
