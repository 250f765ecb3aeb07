/*
 * A tappable NPC portrait in a group list that, once pushed and then tapped, targets its NPC.
 * collideselect puts the NPC into the shared objvec, then follows one of three paths. Without an
 * AKStar it creates an aim on the local NPC, locks player control and sends request 28. With an
 * AKStar and no touchWalk it only turns the player to face an adjacent NPC and sends the same
 * request. With touchWalk set it starts a path search to the NPC. Requests carry the NPC code
 * written by transOrder; facing changes go out as command 20.
 */
package npc.selectlist;

import HD.battle.connect.RoleConnect;

import JObject.JObject_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import menu.grouplist.GroupConnect;

import npc.Npc;
import npc.RoleManage;
import npc.touch.AKStar;

import streamPack.GameDataOutputStream;

// 可点击选择的NPC头像
public class SelectNpclab extends JObject_2 implements GroupConnect {
	private SelectNpcFrame head;
	private boolean push;//是否被选中
	private int iconspeed;
	private RoleConnect role;
	private Vector objvec;
	private AKStar astar;//寻路

	public SelectNpclab(Vector objvec, RoleConnect role, int x, int y,  int anchor, AKStar akstar) {
		this.role = role;
		this.objvec = objvec;
		this.astar = akstar;
		head = new SelectNpcFrame(role);
		this.initialization(x, y, head.getWidth(), head.getHeight(),  anchor);
	}

	public void paint(Graphics g) {
		// A pushed portrait is drawn 2 pixels right and down to look pressed.
		if (push) {
			head.position(getMiddleX() + 2, getMiddleY() + 2,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			head.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		}
		head.paint(g);
	}

	public void setspeed(int speed) {
		this.iconspeed = speed;
	}

	public int getspeed() {
		return this.iconspeed;
	}

	public void push(boolean push) {
		this.push = push;
	}

	public boolean collideselect(int x, int y) {
		// Acts only when already pushed and the point hits the portrait; true is returned even if
		// sending fails.
		if (push && head.collideWish(x, y)) {
			try {
				objvec.removeAllElements();
				objvec.addElement(role);
				if (astar == null) {//对人物进行瞬移
					// npcHash is keyed by the NPC code as a string.
					if (RoleManage.npcHash.containsKey(String.valueOf(role.getCode()))) {
						((Npc) RoleManage.npcHash.get(String.valueOf(role.getCode()))).createNpcAim();
						MapManage.role.setControl(false);
					}
					GameManage.net.sendData((byte) 28, transOrder(role.getCode()));
				} else {
					if (MapManage.role.touchWalk == null) {
						if (RoleManage.npcHash.containsKey(String.valueOf(role.getCode()))) {
							Npc npc = (Npc) RoleManage.npcHash.get(String.valueOf(role.getCode()));
							// Grid distance must be exactly 1: role (5,5) and NPC (5,6) qualify,
							// while a diagonal neighbour gives 2 and nothing is sent.
							if (Math.abs(MapManage.role.col - npc.col)
									+ Math.abs(MapManage.role.row - npc.row) == 1) {
								// role is cast to Npc here, so in this branch it must be an Npc.
								modifyDirNpc(((Npc) role).getRow(), ((Npc) role).getCol(), (Npc) role);
								GameManage.net.sendData((byte) 28, transOrder(role.getCode()));
							}
						}
					} else {
						// When touchWalk is set, the path is searched towards the NPC instead.
						if (RoleManage.npcHash.containsKey(String.valueOf(role.getCode()))) {
							astar.setStarNpc((Npc) objvec.elementAt(0));
							astar.aStar();
						}
					}
				}
				// Runs in every branch unless an IOException is thrown first.
				GameManage.loadModule(null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public boolean collide(int x, int y) {
		return head.collideWish(x, y);
	}

	private byte[] transOrder(int code) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GameDataOutputStream gdos = new GameDataOutputStream(baos);
		try {
			gdos.writeInt(code);
		} catch (Exception e) {}
		return baos.toByteArray();
	}

	public void released() {
		if (head != null) {
			head.clear();
		}
	}
	// 修改对象方向
	public void modifyDirNpc(int npcRow, int npcCol, Npc npc) {
		// Nothing changes when both stand on the same cell or on a diagonal, since neither branch
		// below matches.
		if (MapManage.role.col == npcCol && MapManage.role.row == npcRow)
			return;
		if (MapManage.role.col == npcCol) {
			if (MapManage.role.row < npcRow) {
				// Player codes 1 to 4 are down, left, right and up, and the NPC gets the matching
				// 5 to 8 code facing back, so role above NPC gives 1 and 8; only the player's
				// direction is sent.
				MapManage.role.setDir(1);
				npc.setDir(8);
				sendDirOrder((byte) 1);
			} else {
				MapManage.role.setDir(4);
				npc.setDir(5);
				sendDirOrder((byte) 4);
			}
		} else if (MapManage.role.row == npcRow) {
			if (MapManage.role.col < npcCol) {
				MapManage.role.setDir(3);
				npc.setDir(2);
				sendDirOrder((byte) 3);
			} else {
				MapManage.role.setDir(2);
				npc.setDir(7);
				sendDirOrder((byte) 2);
			}
		}
	}
	// 通知服务器，方向已改
	private void sendDirOrder(byte dir) {
		try {
			GameManage.net.sendData((byte) 20, dir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
