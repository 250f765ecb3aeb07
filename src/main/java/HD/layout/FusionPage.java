/*
 * Fills PropPage's slots with FusionItemBlocks through the newBlock() hook that PropPage's
 * constructor calls, and gives its add and full checks fashion names.
 */
package HD.layout;

import HD.screen.fashionshop.FashionProp;
import HD.ui.pack.FusionItemBlock;
import HD.ui.pack.ItemBlock;

/** A page of fashion slots (FusionItemBlock). */
public class FusionPage extends PropPage {

	public FusionPage(int w, int h, int cols, int rows) {
		super(w, h, cols, rows);
	}

	protected ItemBlock newBlock() {
		return new FusionItemBlock();
	}

	public void addFusion(FashionProp prop) {
		addProp(prop);
	}

	public boolean fusionFull() {
		return propFull();
	}
}
