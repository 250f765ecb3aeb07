package HD.screen.newtype;

import HD.ui.ExplainScreen;

/** Tells that the money (type 0: gold, 1: gems) does not reach a price; a tap closes it. */
public class NotEnoughGemScreen extends ExplainScreen {

	public NotEnoughGemScreen(int type) {
		super((type == 1 ? "宝石" : "金币") + "不足，无法完成本次操作。", 320, 80);
	}
}
