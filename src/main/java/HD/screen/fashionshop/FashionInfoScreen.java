package HD.screen.fashionshop;

import HD.ui.ExplainInfoScreen;

/** A fashion's name and text over the screen; a tap closes it. */
public class FashionInfoScreen extends ExplainInfoScreen {

	public FashionInfoScreen(FashionProp prop) {
		super(prop.getName(), prop.getExplain());
	}
}
