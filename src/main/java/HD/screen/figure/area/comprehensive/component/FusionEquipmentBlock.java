/*
 * Shows a label image above one item slot in a 64 by 84 box and passes the slot's contents and
 * pressed state through. The side byte is not used for drawing; it only lets incoming worn
 * fashions be matched to this block.
 */
package HD.screen.figure.area.comprehensive.component;

import HD.layout.Component;
import HD.screen.fashionshop.FashionProp;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A worn fashion slot: its label over an item slot; side is the server's slot number. */
public class FusionEquipmentBlock extends Component {
	private final Image label;
	private final byte side;
	private final ItemBlock slot = new ItemBlock();

	public FusionEquipmentBlock(Image label, byte side) {
		this.label = label;
		this.side = side;
		initialization(x, y, 64, 84, anchor);
	}

	public byte getSide() {
		return side;
	}

	public void add(FashionProp prop) {
		slot.add(new CompItem(prop));
	}

	public FashionProp getFusion() {
		// The cast holds because the private slot is filled only through add(FashionProp).
		return (FashionProp) slot.getProp();
	}

	public boolean hasItem() {
		return slot.hasItem();
	}

	public void remove() {
		slot.remove();
	}

	public void push(boolean b) {
		// The inner slot is pushed as well, so its pressed look follows the block's.
		super.push(b);
		slot.push(b);
	}

	public void paint(Graphics g) {
		g.drawImage(label, getMiddleX(), getTop(), Graphics.TOP | Graphics.HCENTER);
		slot.position(getMiddleX(), getBottom(), Graphics.BOTTOM | Graphics.HCENTER);
		slot.paint(g);
	}
}
