/*
 * A tabbed status area that keeps a list of info panels, draws one title button per panel along
 * its top and shows only the current panel beneath them. The first panel added becomes current.
 * Both select and a completed tap on a title switch panels through titleSelect, which marks the
 * chosen button selected, runs its action and deselects every other button. A press goes to the
 * current panel when it hits that panel and otherwise to the first title button it hits.
 */
package HD.ui.statusarea;

import HD.tool.RGBBackground;
import HD.ui.object.button.menubtn.TitleButton;

import JObject.JObject_2;
import JObject.RgbObject;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 综合标签区域
 */
public class ComprehensiveArea extends JObject_2 {

	public ComprehensiveArea() {
		// The area is a fixed 336 by 336, and the background is sized from it, so initialization
		// must run before getStatusBackground.
		initialization(x, y, 336, 336, anchor);
		bg = RGBBackground.getStatusBackground(getWidth(), getHeight());
		infoPanels = new Vector();
	}

	/**
	 * 添加信息面板
	 * @param panel 信息面板对象
	 */
	public void addInfoPanel(InfoPanel panel) {
		if (infoPanels.isEmpty()) {
			this.panel = panel;
		}
		infoPanels.add(panel);
	}

	/**
	 * 将信息面板弹出
	 * @param index 面板索引
	 */
	public void select(byte index) {
		// Out-of-range indexes are ignored, and because the index is a byte, only the first 128
		// panels can be reached this way.
		if (index >= 0 && index < infoPanels.size()) {
			InfoPanel panel = (InfoPanel) infoPanels.elementAt(index);
			titleSelect(panel);
		}
	}

	/**
	 * 面板弹出
	 * @param panel 信息面板对象
	 */
	private void titleSelect(InfoPanel panel) {
		for (int i = 0; i < infoPanels.size(); i++) {
			InfoPanel infoPanel = (InfoPanel) infoPanels.elementAt(i);
			TitleButton tb = infoPanel.getTitleButton();

			if (panel == infoPanel) {
				this.panel = infoPanel;
				tb.select(true);
				tb.action();
			}
			else {
				tb.select(false);
			}
		}
	}

	public void paint(Graphics g) {
		bg.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		bg.paint(g);

		for (int i = 0; i < infoPanels.size(); i++) {
			TitleButton tb = ((InfoPanel) infoPanels.elementAt(i)).getTitleButton();

			// Titles are centred 84 apart starting 42 in: panel 0 at left+42, panel 1 at left+126,
			// panel 2 at left+210.
			tb.position(getLeft() + 42 + i * 84, getTop(), Graphics.TOP | Graphics.HCENTER);
			tb.paint(g);
		}

		if (panel != null) {
			panel.position(bg.getMiddleX(), bg.getBottom() - 4, Graphics.BOTTOM | Graphics.HCENTER);
			panel.paint(g);
		}
	}

	@Override
	public void pointerPressed(int pointX, int pointY) {
		if (panel != null && panel.collideWish(pointX, pointY)) {
			panel.pointerPressed(pointX, pointY);
		}
		else {
			for (int i = 0; i < infoPanels.size(); i++) {
				TitleButton tb = ((InfoPanel) infoPanels.elementAt(i)).getTitleButton();
				if (tb.collideWish(pointX, pointY)) {
					tb.push(true);
					break;
				}
			}
		}
	}

	@Override
	public void pointerReleased(int pointX, int pointY) {
		if (panel != null) {
			panel.pointerReleased(pointX, pointY);
		}

		for (int i = 0; i < infoPanels.size(); i++) {
			InfoPanel infoPanel = (InfoPanel) infoPanels.elementAt(i);
			TitleButton tb = infoPanel.getTitleButton();
			// A switch needs the press to have landed on this same button and the release to land
			// on it too, so tapping the tab that is already selected does nothing. Every button's
			// pushed state is cleared afterwards, whether or not a switch happened.
			if (tb.ispush() && tb.collideWish(pointX, pointY) && !tb.isSelected()) {
				titleSelect(infoPanel);
			}
			tb.push(false);
		}
	}

	@Override
	public void pointerDragged(int pointX, int pointY) {
		if (panel != null) {
			panel.pointerDragged(pointX, pointY);
		}
	}

	private Vector infoPanels;

	private InfoPanel panel;
	private RgbObject bg;

}
