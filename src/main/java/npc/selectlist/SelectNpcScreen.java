package npc.selectlist;

import engineModule.GameCanvas;
import engineModule.Module;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import npc.Npc;

/**
 * The NPCs under one tap on the map, a head each (SelectNpclab): the one chosen is walked up to
 * and talked to, and the list closes; a tap beside the list closes it.
 */
public class SelectNpcScreen extends Module {
	private final SelectNpcManage manage = new SelectNpcManage(90, 0, 0, 0);

	public SelectNpcScreen(Vector npcs) {
		manage.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		for (int i = 0; i < npcs.size(); i++) {
			manage.add(new SelectNpclab(npcs, (Npc) npcs.elementAt(i), 0, 0, Graphics.HCENTER | Graphics.VCENTER, MapManage.role.touchWalk));
		}
		manage.init();
	}

	public void run() {
		manage.run();
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0xa0000000);
		g.fillRect(manage.getLeft(), manage.getTop(), manage.getWidth(), manage.getHeight());
		manage.paint(g);
	}

	public void pointerPressed(int x, int y) {
		if (manage.collideWish(x, y)) {
			manage.pointerPressed(x, y);
		} else {
			GameManage.loadModule(null);
		}
	}

	public void pointerReleased(int x, int y) {
		manage.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		manage.pointerDragged(x, y);
	}

	public void end() {
		manage.released();
	}
}
