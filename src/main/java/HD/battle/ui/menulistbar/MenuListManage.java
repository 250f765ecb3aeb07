package HD.battle.ui.menulistbar;

import HD.battle.JBattle;
import HD.battle.screen.ItemSelectScreen;
import HD.battle.ui.menulistbar.functionMenu.AutoLab;
import HD.data.ItemData;
import HD.layout.Component;
import HD.tool.Config;

import crop.frame.SelectItemManage;

import javax.microedition.lcdui.Graphics;

import menu.grouplist.GroupConnect;
import menu.grouplist.GroupList;

/**
 * The strip of a battle menu screen: its labels (the auto label, the items) in pages that swipe
 * sideways. A tap on an item makes it the battle's chosen item (operation "BattleItemList").
 */
public class MenuListManage extends SelectItemManage {
	private ItemIcon last, select;
	private boolean function, dragged;
	private int pressX;

	public MenuListManage(int singlew, int x, int y, int anchor) {
		super(singlew, x, y, 0);
		this.anchor = anchor;
	}

	public void addAuto(AutoLab auto) {
		add(auto);
	}

	public void addItem(ItemSelectScreen.PropShell prop, JBattle battle, ItemSelectScreen screen) {
		last = new ItemIcon(prop, battle);
		add(last);
	}

	public GroupList getMenuGroup() {
		return getgroup();
	}

	/** The item added last. */
	public ItemIcon getlast() {
		return last;
	}

	/** The item the last tap chose, or null. */
	public ItemIcon getselectIcon() {
		return select;
	}

	/** Whether the last press went to the strip while it stood still. */
	public boolean getfunction() {
		return function;
	}

	/** Whether the pointer swiped since the last press (8 px and more, as the pages take it). */
	public boolean isdragged() {
		return dragged;
	}

	public void setDragged(boolean dragged) {
		this.dragged = dragged;
	}

	public void pointerPressed(int px, int py) {
		select = null;
		dragged = false;
		pressX = px;
		function = isstop();
		super.pointerPressed(px, py);
	}

	public void pointerDragged(int px, int py) {
		dragged |= isstop() && Math.abs(px - pressX) > 8;
		super.pointerDragged(px, py);
	}

	/** An item of the battle's item list. */
	public class ItemIcon extends Component implements GroupConnect {
		private final ItemSelectScreen.PropShell prop;
		private final JBattle battle;

		ItemIcon(ItemSelectScreen.PropShell prop, JBattle battle) {
			this.prop = prop;
			this.battle = battle;
			initialization(x, y, 80, 80, anchor);
		}

		public int getId() {
			return prop.getId();
		}

		public boolean collide(int x, int y) {
			return collideWish(x, y);
		}

		public boolean collideselect(int x, int y) {
			if (!collideWish(x, y)) {
				return false;
			}
			battle.getoperationdata().setData("BattleItemList", this);
			select = this;
			return true;
		}

		public void released() {
		}

		public void paint(Graphics g) {
			boolean chosen = battle.getoperationdata().getCon("BattleItemList") == this;
			g.setColor(chosen ? 0xc8a030 : ispush() ? 0x707070 : 0x4a4a4a);
			g.fillRect(getLeft(), getTop(), w, h);
			g.setFont(Config.FONT_16);
			g.setColor(Integer.parseInt(ItemData.getLevelColor(prop.getType(), (byte) prop.getLevel()), 16));
			g.drawString(prop.getName(), getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
