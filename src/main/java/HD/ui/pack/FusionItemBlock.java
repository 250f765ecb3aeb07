package HD.ui.pack;

import HD.screen.fashionshop.FashionProp;

/** A slot of the fashion bag. */
public class FusionItemBlock extends ItemBlock {

	public FashionProp getFusion() {
		return (FashionProp) getProp();
	}
}
