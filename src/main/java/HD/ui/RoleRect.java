package HD.ui;

import HD.ActRole;
import HD.data.MercenaryTitleData;
import HD.data.instance.Player;
import HD.layout.Component;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.ImageReader;

import JObject.ImageObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A role's card: its figure on the background bg (at first the temporary image "playerRectBg",
 * registered when the game is entered), its level above and its name (in its title colour) below
 * where shown. light() marks it as the chosen one.
 */
public class RoleRect extends Component {
	protected ImageObject bg;
	private Player data;
	private ActRole role;
	private CString name, level;
	private boolean light, showName, showLevel;

	public RoleRect() {
		this(ImageReader.getTemporaryImage("playerRectBg"));
	}

	/** A card on the background image bg. */
	public RoleRect(Image bg) {
		this.bg = new ImageObject(bg);
		initialization(x, y, this.bg.getWidth(), this.bg.getHeight(), anchor);
	}

	public void add(Player p) {
		data = p;
		int[] parts = p.getActionData();
		role = parts.length >= 7 ? new ActRole(parts) : new ActRole();
		name = new CString(Config.FONT_16, "\u00a4" + MercenaryTitleData.getInstance().getTitleColorString(p.getId()) + p.getName());
		level = new CString(Config.FONT_14, "Lv." + p.getLevel());
		level.setInsideColor(0xffffff);
	}

	public Player getData() {
		return data;
	}

	public void showName() {
		showName = true;
	}

	public void showLevel() {
		showLevel = true;
	}

	/** Empties the card. */
	public void reset() {
		data = null;
		role = null;
		showName = showLevel = false;
	}

	public void light(boolean on) {
		light = on;
	}

	public boolean islight() {
		return light;
	}

	public void paint(Graphics g) {
		bg.position(getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		bg.paint(g);
		if (role == null) return;
		role.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		role.paint(g);
		role.movement();
		if (showLevel) {
			level.position(getLeft() + 4, getTop() + 2, Graphics.TOP | Graphics.LEFT);
			level.paint(g);
		}
		if (showName) {
			name.position(getMiddleX(), getBottom() - 2, Graphics.BOTTOM | Graphics.HCENTER);
			name.paint(g);
		}
	}
}
