package HD.screen.figure.area.comprehensive.component;

import HD.layout.Component;
import HD.tool.CString;
import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An attribute's row: its icon and title at the left, its value (text or a DoubleContext) at the right. */
public class StatusComponent extends Component {
	private final Image icon;
	private final String title;
	private final CString name;
	private JObject_2 value;

	public StatusComponent(Image icon, String title) {
		this.icon = icon;
		this.title = title;
		name = new CString(Config.FONT_16, title);
		name.setInsideColor(0x86aeae);
		setSize(160, 28);
	}

	public void setSize(int w, int h) {
		initialization(x, y, w, h, anchor);
	}

	public String getTitle() {
		return title;
	}

	/** The value's text ("¤RRGGBB" colour codes allowed; white before the first). */
	public void set(String text) {
		CString s = new CString(Config.FONT_16, text);
		s.setInsideColor(0xffffff);
		value = s;
	}

	public void set(JObject_2 context) {
		value = context;
	}

	/** Shows no value. */
	public void reset() {
		value = null;
	}

	public void paint(Graphics g) {
		if (ispush()) {
			g.setAlphaColor(0x40ffffff);
			g.fillRect(getLeft(), getTop(), w, h);
		}
		g.drawImage(icon, getLeft() + 2, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		name.position(getLeft() + 30, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		name.paint(g);
		if (value != null) {
			value.position(getRight() - 8, getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
			value.paint(g);
		}
	}
}
