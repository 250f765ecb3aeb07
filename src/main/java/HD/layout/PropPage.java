package HD.layout;

import HD.data.prop.Prop;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A page of a PropLayout: cols x rows item slots spread over w x h, filled in order. */
public class PropPage extends Component {
	private final Vector<ItemBlock> blocks = new Vector<ItemBlock>();
	private final int cols, rows;

	/** newBlock() runs here, before the subclass's fields are set. */
	public PropPage(int w, int h, int cols, int rows) {
		initialization(x, y, w, h, anchor);
		this.cols = cols;
		this.rows = rows;
		for (int i = 0; i < cols * rows; i++)
			blocks.add(newBlock());
	}

	protected ItemBlock newBlock() {
		return new ItemBlock();
	}

	/** Puts the item into the first empty slot; a full page keeps what it holds. */
	public void addProp(Prop prop) {
		for (ItemBlock b : blocks) {
			if (!b.hasItem()) {
				b.add(new CompItem(prop));
				return;
			}
		}
	}

	public boolean propFull() {
		return blocks.lastElement().hasItem();
	}

	/** Empties the slots. */
	protected void released() {
		for (ItemBlock b : blocks)
			b.remove();
	}

	/** The slot at the point, or null. */
	Component getElement(int x, int y) {
		for (ItemBlock b : blocks)
			if (b.collideWish(x, y)) return b;
		return null;
	}

	public void paint(Graphics g) {
		int cw = w / cols, ch = h / rows;
		for (int i = 0; i < blocks.size(); i++) {
			ItemBlock b = blocks.elementAt(i);
			b.position(getLeft() + cw * (i % cols) + cw / 2, getTop() + ch * (i / cols) + ch / 2, Graphics.HCENTER | Graphics.VCENTER);
			b.paint(g);
		}
	}
}
