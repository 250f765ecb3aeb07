package HD.screen.component.propcomponent;

import HD.connect.PropShellConnect;
import HD.data.prop.Prop;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import javax.microedition.lcdui.Graphics;

/**
 * An item slot holding one item, as a shell that item lists and boxes handle: pressed, and while
 * choosing (choiceInit .. choiceClear) selected or not; a selected block is framed in green.
 */
public class PropBlock extends ItemBlock implements PropShellConnect {
	private boolean choosing, selected;

	/** Holds prop (its icon made by Prop.create()). */
	public void add(Prop prop) {
		prop.create();
		add(new CompItem(prop));
	}

	public void choiceInit() {
		choosing = true;
		selected = false;
	}

	public void choiceClear() {
		choosing = false;
		selected = false;
	}

	public void select(boolean selected) {
		this.selected = choosing && selected;
	}

	public boolean hasSelected() {
		return selected;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (selected) {
			g.setColor(0x40ff40);
			g.drawRect(getLeft() + 1, getTop() + 1, w - 3, h - 3);
		}
	}
}
