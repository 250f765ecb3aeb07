/*
 * Draws one list row for a mercenary. createRole builds two text lines from its data, and paint
 * lays down the background, then a translucent white wash while pressed, then the two lines. Until
 * createRole runs, only the background and wash show.
 */
package HD.ui;

import HD.data.JobData;
import HD.data.MercenaryTitleData;
import HD.data.instance.Mercenary;
import HD.layout.Component;
import HD.tool.CString;
import HD.tool.Config;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A mercenary's row in a list: its name, level, job, HP and MP on the row's background. */
public class SacrificeMercenaryRect extends Component {
	private final Image bg;
	private Mercenary data;
	private CString name, info;

	public SacrificeMercenaryRect(Image bg) {
		this.bg = bg;
		initialization(x, y, bg.getWidth(), bg.getHeight(), anchor);
	}

	public void createRole(Mercenary m) {
		data = m;
		// The name takes the mercenary's title colour, then white for the level; a mercenary in
		// battle gets a yellow 出战 tag.
		name = new CString(Config.FONT_20, "\u00a4" + MercenaryTitleData.getInstance().getTitleColorString(m.getId())
				+ m.getName() + "\u00a4ffffff  Lv." + m.getLevel() + (m.isBattle() ? "  \u00a4ffff00出战" : ""));
		// The job name takes the job's colour; HP and MP show as current/maximum, e.g. HP 80/120.
		info = new CString(Config.FONT_16, "\u00a4" + JobData.getJobColor(m.getJob()) + JobData.getName(m.getJob())
				+ "\u00a4ffffff  HP " + m.getHp() + "/" + m.getMaxhp() + "  MP " + m.getMp() + "/" + m.getMaxmp());
	}

	/** Shows m in place of the mercenary shown. */
	public void replace(Mercenary m) {
		createRole(m);
	}

	public Mercenary getData() {
		return data;
	}

	public void paint(Graphics g) {
		g.drawImage(bg, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
		if (ispush()) {
			g.setAlphaColor(0x40ffffff);
			g.fillRect(getLeft(), getTop(), w, h);
		}
		// name and info stay null until createRole, so a row with no data stops here.
		if (data == null) return;
		name.position(getLeft() + 12, getTop() + 10, Graphics.TOP | Graphics.LEFT);
		name.paint(g);
		info.position(getLeft() + 12, getBottom() - 10, Graphics.BOTTOM | Graphics.LEFT);
		info.paint(g);
	}
}
