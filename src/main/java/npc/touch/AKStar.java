package npc.touch;

import HD.tool.SendStream;

import java.io.IOException;

import main.GameManage;

import map.Map;
import map.MapManage;

import npc.Npc;
import npc.Role;
import npc.autowalk.AutoWalkControl;
import npc.autowalk.AutoWalkStar;

/**
 * The role's touch walk: to a tapped cell, or up to a chosen NPC, which the role then faces (order
 * 20) and talks to (order 28 with its code).
 */
public class AKStar implements AutoWalkControl {
	private final AutoWalkStar walk;
	private Npc npc;

	public AKStar(Map map) {
		walk = new AutoWalkStar(map, this);
	}

	/** Walks to a cell. */
	public void setAim(int row, int col) {
		setStarNpc(null);
		walk.setAim(row, col);
		walk.aStar();
	}

	public void setStarNpc(Npc npc) {
		if (this.npc != null) {
			this.npc.setAim(false);
		}
		this.npc = npc;
	}

	/** Walks towards the NPC; its cell blocks the last step, so the walk ends beside it. */
	public void aStar() {
		npc.createNpcAim();
		walk.setAim(npc.row, npc.col);
		walk.aStar();
	}

	/** One tick: the next step, and at the walk's end beside the NPC the talk. */
	public void run() {
		Role role = MapManage.role;
		walk.run();
		if (npc != null && walk.getPath() == null && role.getStepState()) {
			int dr = npc.row - role.row, dc = npc.col - role.col;
			if (Math.abs(dr) + Math.abs(dc) == 1) {
				int dir = dr == 1 ? 1 : dc == -1 ? 2 : dc == 1 ? 3 : 4;
				role.setDir(dir);
				npc.setDir(9 - dir);
				try {
					GameManage.net.sendData((byte) 20, (byte) dir);
					SendStream talk = new SendStream();
					talk.getGdos().writeInt(npc.getCode());
					talk.send((byte) 28);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			setStarNpc(null);
		}
	}

	public boolean canAction() {
		return MapManage.role.getControl();
	}

	public void setNpcDown() {
		MapManage.role.walk(1);
	}

	public void setNpcLeft() {
		MapManage.role.walk(2);
	}

	public void setNpcright() {
		MapManage.role.walk(3);
	}

	public void setNpcUP() {
		MapManage.role.walk(4);
	}
}
