package HD.screen.component;

import HD.data.JobData;
import HD.data.instance.Player;
import HD.data.prop.Prop;
import HD.layout.Component;
import HD.tool.CString;
import HD.tool.Config;

import JObject.ComponentList;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of units to choose from for an item: the item's name as its title, the units (name in
 * its job's colour, level, job) two to a row, and the close button, which calls exitEvent(). A tap
 * on a unit, not a scroll, calls actionEvent with it.
 */
public abstract class SelectRoleEventPlate extends InfoPlate {
	private final ComponentList list = new ComponentList(656, 320);
	private Entry pressed;

	public SelectRoleEventPlate(Prop prop, Player[] roles) {
		super(704, 424);
		CString title = new CString(Config.FONT_BLOD_ITALIC_28, prop.getName());
		title.setInsideColor(0xffffff);
		setTitle(title);
		setContext(list);
		setOnCloseListener(this::exitEvent);
		list.setColDes(16);
		list.setRowDes(8);
		for (Player role : roles)
			list.addOption(new Entry(role));
	}

	public abstract void exitEvent();

	public abstract void actionEvent(Player role);

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		pressed = (Entry) list.getObject(x, y);
		if (pressed != null) pressed.push(true);
	}

	public void pointerReleased(int x, int y) {
		Entry entry = pressed;
		pressed = null;
		if (entry != null) {
			entry.push(false);
			if (!list.overDraggedHeight(y) && entry == list.getObject(x, y)) actionEvent(entry.role);
		}
		super.pointerReleased(x, y);
	}

	/** A unit's row; lighter while pressed. */
	private static class Entry extends Component {
		private final Player role;
		private final CString text;

		Entry(Player role) {
			this.role = role;
			text = new CString(Config.FONT_18, "\u00a4" + JobData.getJobColor(role.getJob()) + role.getName() + "\u00a4ffffff  Lv." + role.getLevel() + "  " + JobData.getName(role.getJob()));
			initialization(x, y, 320, 48, anchor);
		}

		public void paint(Graphics g) {
			g.setColor(ispush() ? 0x5a4630 : 0x3a2d1e);
			g.fillRect(getLeft(), getTop(), w, h);
			g.setColor(0xa07c3c);
			g.drawRect(getLeft(), getTop(), w - 1, h - 1);
			text.position(getLeft() + 16, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
			text.paint(g);
		}
	}
}
