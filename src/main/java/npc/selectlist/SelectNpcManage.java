/*
 * Splits NPC entries into GroupList pages of up to shownum (6) and shows one page, menugroup, at a
 * time, switching pages with a sliding animation. add fills the last page and starts a new one
 * when it is full, and the first page created becomes the visible one. Pointer events reach the
 * visible page only while it is stopped (way -1). A horizontal drag of more than 8 pixels picks
 * the neighbouring page, gives both pages slide directions and stores the new one in nextvec. run
 * swaps it in once the current page stops. Methods that use menugroup need at least one add
 * beforehand.
 */
package npc.selectlist;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import menu.grouplist.GroupConnect;
import menu.grouplist.GroupList;

public class SelectNpcManage extends JObject_2 {
	private Vector vec = new Vector();
	private short singlew;
	private byte shownum = 6;
	private GroupList menugroup;
	private int px;
	private int py;
	private boolean isdragged;
	private Vector nextvec = new Vector();

	public SelectNpcManage(int singlew, int x, int y, int anchor) {
		this.singlew = (short) singlew;
		this.y = y;
		this.x = x;

		// Width grows with page size: with singlew 40 it is 90 + 5*40 = 290.
		w = 90 + (shownum - 1) * singlew;

		h = 80 + 39;
	}

	public void add(GroupConnect con) {
		if (vec.isEmpty()) {// 新建
			GroupList group = new GroupList(singlew, getMiddleY());
			group.add(con);
			vec.addElement(group);
			menugroup = group;
		} else {
			if (((GroupList) vec.lastElement()).getsize() < shownum) {// 添加

				((GroupList) vec.lastElement()).add(con);
				// A page is initialised and given slide direction 1 when it reaches exactly six
				// entries.
				if (((GroupList) vec.lastElement()).getsize() == shownum) {// 初始化GroupList
					init();
				}
			} else {
				// The last page is full, so this entry starts a new page; menugroup stays on the
				// page already shown.
				GroupList group = new GroupList(singlew, getMiddleY());
				group.add(con);
				vec.addElement(group);

			}
		}
	}

	public void init() {
		GroupList group = ((GroupList) vec.lastElement());
		group.init();
		group.setWay(1);
	}

	public void paint(Graphics g) {
		if (menugroup != null) {
			menugroup.position(this.getMiddleX(), getMiddleY(),
					Graphics.VCENTER | Graphics.HCENTER);
			menugroup.paint(g);
		}
	}

	public void run() {
		if (menugroup != null) {
			menugroup.run();
			// -1 表示停止滑动
			if (menugroup.getWay() == -1 && !nextvec.isEmpty()) {
				menugroup = (GroupList) nextvec.firstElement();
				nextvec.removeAllElements();

			}
		}

	}

	public void pointerPressed(int x, int y) {
		if(!isstop()){
			return;
		}
		this.px = x;
		this.py = y;
		isdragged = false;
		menugroup.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if(!isstop()){
			return;
		}
		// A release after a recognised drag ends the slide; otherwise it counts as a tap on the
		// page.
		if (isdragged) {// 偏移处理
			menugroup.DraggedReleased(x, y);
		} else {
			menugroup.pointerReleased(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if(!isstop()){
			return;
		}
		// Only the first drag past the threshold switches pages; isdragged is reset by the next
		// press.
		if(isdragged){
			return;
		}
		menugroup.DraggedA(x, y);
		// Example: pressed at x 100, dragged to 91 gives a distance of 9, which counts as a left
		// swipe to the next page.
		if (Math.abs(x - px) > 8) {// 滑动的距离超过8
			isdragged = true;
			if (x < px) {
				// A left swipe on the last page, or a right swipe on the first, changes nothing.
				if (vec.indexOf(menugroup) == vec.size() - 1) {
					return;
				}
				menugroup.setWay(0);
				menugroup.reset();
				nextvec.removeAllElements();

				GroupList group = (GroupList) vec.elementAt(vec.indexOf(menugroup) + 1);
				group.setWay(1);
				group.reset();
				nextvec.addElement(group);

			} else if (x > px) {
				if (vec.indexOf(menugroup) == 0) {
					return;
				}
				// A right swipe uses directions 3 and 2, mirroring the left swipe's 0 and 1.
				menugroup.setWay(3);
				menugroup.reset();
				nextvec.removeAllElements();

				GroupList group = (GroupList) vec.elementAt(vec.indexOf(menugroup) - 1);
				group.setWay(2);
				group.reset();
				nextvec.addElement(group);

			}
		}
		if (py >= menugroup.getTop()) {
			menugroup.getBottom();
		}
	}

	public boolean ispush() {
		return menugroup.ispush();
	}

	public void released() {
		// Every page is released before the list is emptied.
		for (int i = 0; i < vec.size(); i++) {
			((GroupList) vec.elementAt(i)).released();
		}
		vec.removeAllElements();
	}

	public boolean isstop() {
		return menugroup.getWay() == -1;
	}

	// 得到被选中的含有NPC的组
	public GroupList getgroup() {
		return menugroup;
	}

}
