package HD.ui.pack;

import HD.data.prop.Prop;
import HD.layout.Component;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

/** A 56 x 56 item slot, empty or holding one CompItem; it darkens while pressed. */
public class ItemBlock extends Component {
	/** The slot's square, placed with the block. */
	protected final JObject_2 frame = new JObject_2();

	private CompItem item;

	public ItemBlock() {
		initialization(x, y, 56, 56, anchor);
	}

	public void add(CompItem item) {
		this.item = item;
	}

	/** The item in the slot, or null. */
	public Prop getProp() {
		return item == null ? null : item.getProp();
	}

	public boolean hasItem() {
		return item != null;
	}

	public void remove() {
		item = null;
	}

	public void paint(Graphics g) {
		frame.initialization(getLeft(), getTop(), w, h, Graphics.TOP | Graphics.LEFT);
		g.setColor(ispush() ? 0x1a140e : 0x3a2d1e);
		g.fillRect(frame.getLeft(), frame.getTop(), w, h);
		g.setColor(0xa07c3c);
		g.drawRect(frame.getLeft(), frame.getTop(), w - 1, h - 1);
		if (item != null) {
			item.position(frame.getMiddleX(), frame.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			item.paint(g);
		}
	}
}
