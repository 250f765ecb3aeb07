/*
 * Builds a panel 240 px wide whose height is the card's height plus 72 px. It paints a gold title
 * 16 px below its top and the mercenary's card, with name and level, 16 px above its bottom.
 */
package HD.screen.newtype;

import HD.data.instance.Mercenary;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.RoleRect;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** Shows a mercenary that was got: a title over its card. */
public class GetMercenayScreen extends JObject_2 {
	private final CString title = new CString(Config.FONT_24BLODIT, "获得佣兵");
	private final RoleRect role = new RoleRect();

	public GetMercenayScreen(Mercenary m) {
		title.setInsideColor(0xffd700);
		role.add(m);
		role.showName();
		role.showLevel();
		// The extra 72 px hold the title band and the 16 px margins above and below.
		initialization(x, y, 240, role.getHeight() + 72, anchor);
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0xf0201810);
		g.fillRect(getLeft(), getTop(), w, h);
		title.position(getMiddleX(), getTop() + 16, Graphics.TOP | Graphics.HCENTER);
		title.paint(g);
		role.position(getMiddleX(), getBottom() - 16, Graphics.BOTTOM | Graphics.HCENTER);
		role.paint(g);
	}
}
