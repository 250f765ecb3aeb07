package HD.screen.figure;

import HD.tool.CString;
import HD.tool.Config;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An icon, then a bar filled to a value (now of max), the value written (outlined) over the bar. 32 px tall. */
public class Strip extends JObject_2 {
	private final Image icon, bar;
	private Image fill;
	private final CString value = new CString(Config.FONT_16BLODIT, "");

	public Strip(Image icon, Image bar) {
		this.icon = icon;
		this.bar = bar;
		initialization(x, y, icon.getWidth() + 4 + bar.getWidth(), 32, anchor);
		value.setColor(0xffffff, 0x000000);
		value.setStyle(1);
	}

	/** A value of its own (a level): the bar full. */
	public void set(int value) {
		fill = bar;
		this.value.setString(String.valueOf(value));
	}

	public void set(int now, int max) {
		int w = max > 0 ? bar.getWidth() * Math.max(0, Math.min(now, max)) / max : 0;
		fill = w > 0 ? Image.createImage(bar, w, bar.getHeight()) : null;
		value.setString(now + "/" + max);
	}

	public void paint(Graphics g) {
		g.drawImage(icon, getLeft(), getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		int left = getRight() - bar.getWidth();
		g.setColor(0x202020);
		g.fillRect(left, getMiddleY() - bar.getHeight() / 2, bar.getWidth(), bar.getHeight());
		if (fill != null) g.drawImage(fill, left, getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
		value.position(left + bar.getWidth() / 2, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		value.paint(g);
	}
}
