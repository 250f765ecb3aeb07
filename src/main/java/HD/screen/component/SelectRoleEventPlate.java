package HD.screen.component;

import HD.data.instance.Player;
import HD.data.prop.Prop;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.RoleRect;

import JObject.ComponentList;

/**
 * A panel of units to choose from for an item: the item's name as its title, the units' cards
 * (RoleRect, with level and name), and the close button, which calls exitEvent(). A tap on a card,
 * not a scroll, calls actionEvent with its unit.
 */
public abstract class SelectRoleEventPlate extends InfoPlate {
	private final ComponentList list = new ComponentList(656, 320);
	private RoleRect pressed;

	public SelectRoleEventPlate(Prop prop, Player[] roles) {
		super(704, 424);
		CString title = new CString(Config.FONT_BLOD_ITALIC_28, prop.getName());
		title.setInsideColor(0xffffff);
		setTitle(title);
		setContext(list);
		setOnCloseListener(this::exitEvent);
		list.setColDes(8);
		list.setRowDes(8);
		for (Player role : roles) {
			RoleRect rect = new RoleRect();
			rect.add(role);
			rect.showLevel();
			rect.showName();
			list.addOption(rect);
		}
	}

	public abstract void exitEvent();

	public abstract void actionEvent(Player role);

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		pressed = (RoleRect) list.getObject(x, y);
		if (pressed != null) pressed.push(true);
	}

	public void pointerReleased(int x, int y) {
		RoleRect rect = pressed;
		pressed = null;
		if (rect != null) {
			rect.push(false);
			if (!list.overDraggedHeight(y) && rect == list.getObject(x, y)) actionEvent(rect.getData());
		}
		super.pointerReleased(x, y);
	}
}
