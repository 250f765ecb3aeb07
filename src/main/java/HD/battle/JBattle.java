package HD.battle;

import HD.battle.ui.menulistbar.MenuListManage;
import HD.battle.ui.menulistbar.functionMenu.AutoCloseConnect;
import HD.battle.ui.menulistbar.functionMenu.AutoLab;
import HD.layout.Component;

import JObject.JObject_2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the full battle, which this program does not hold: the battle as far as the screens
 * over it (ItemSelectScreen, AutoScreen) use it: the auto mode, its menu shown or not, the
 * operations the player has chosen and the screens it may close.
 */
public class JBattle {
	/** 1: the battle commands the player's side itself. */
	public static byte auto;

	private final AutoLab autoLab = new AutoLab();
	private final JObject_2 headArea = new JObject_2();
	private final NameList nameList = new NameList();
	private final OperationData operationData = new OperationData();
	private final Vector<AutoCloseConnect> autoclose = new Vector<AutoCloseConnect>();
	/** Whether the battle shows its own menu. */
	private boolean show = true;

	/** The player gives no more commands: the screens registered with addautoclose close. */
	public void lock() {
		while (!autoclose.isEmpty()) autoclose.remove(0).autoclose();
	}

	public void setshow(boolean show) {
		this.show = show;
	}

	/** Lets go of the menu's pressed labels. */
	public void battlemenureset() {
		autoLab.push(false);
		nameList.Namepush(false);
	}

	public void addautoclose(AutoCloseConnect screen) {
		autoclose.add(screen);
	}

	public void removeautoclose(AutoCloseConnect screen) {
		autoclose.remove(screen);
	}

	public AutoLab getAutoLab() {
		return autoLab;
	}

	/** The combatants' heads. */
	public JObject_2 getHeadArea() {
		return headArea;
	}

	public NameList getBattlenameList() {
		return nameList;
	}

	public OperationData getoperationdata() {
		return operationData;
	}

	/** The list of the combatants' names, with the arrow that folds it. */
	public static class NameList extends JObject_2 {
		private final Component arrow = new Component();
		private boolean namePush;

		public boolean ListArrowCollide(int x, int y) {
			return arrow.collideWish(x, y);
		}

		public void arrowpush(boolean push) {
			arrow.push(push);
		}

		public boolean Arrowispush() {
			return arrow.ispush();
		}

		public boolean listcollideWish(int x, int y) {
			return collideWish(x, y);
		}

		public void pointerPressed(int x, int y) {
			namePush = true;
		}

		public void Namepush(boolean push) {
			namePush = push;
		}

		public boolean Nameispush() {
			return namePush;
		}
	}

	/** The operations chosen for the next command, by kind ("BattleItemList": the item). */
	public static class OperationData {
		private final Hashtable<String, MenuListManage.ItemIcon> data = new Hashtable<String, MenuListManage.ItemIcon>();

		public MenuListManage.ItemIcon getCon(String key) {
			return data.get(key);
		}

		public void setData(String key, MenuListManage.ItemIcon icon) {
			data.put(key, icon);
		}

		public void removeData(String key) {
			data.remove(key);
		}
	}
}
