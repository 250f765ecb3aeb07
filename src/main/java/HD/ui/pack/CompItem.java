package HD.ui.pack;

import HD.data.prop.Prop;
import HD.ui.object.number.NumberM;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** An item as a slot shows it: its icon (Prop.create()) with the amount when more than one. */
public class CompItem extends JObject_2 {
	private final Prop prop;
	private final NumberM amount = new NumberM();

	public CompItem(Prop prop) {
		this.prop = prop;
		initialization(x, y, 48, 48, anchor);
	}

	public Prop getProp() {
		return prop;
	}

	public void paint(Graphics g) {
		if (prop.getIcon() != null) g.drawImage(prop.getIcon(), getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		if (prop.getAmounts() > 1) {
			amount.setNumber("x" + prop.getAmounts(), getRight() + 4, getBottom() + 4, Graphics.RIGHT | Graphics.BOTTOM);
			amount.paint(g);
		}
	}
}
