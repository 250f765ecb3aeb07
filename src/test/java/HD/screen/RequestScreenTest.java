/*
 * Checks RequestScreen's text and buttons through an anonymous subclass that counts confirm and
 * cancel calls. The dialog is loaded before init, a tap is made before its layout, and only after
 * init are its colored text and buttons checked.
 */
package HD.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(main.GameTestRunner.class)
public class RequestScreenTest {
	/**
	 * These are volatile because the callbacks run on the game's thread while the test thread
	 * reads the counts.
	 */
	volatile int confirmed, cancelled;

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void showsItsTextAndItsButtonsReachConfirmAndCancel() throws InterruptedException {
		enterMap(getClass());
		// Loaded before init, as TitleOfNobilityScreen is while it waits for its data.
		RequestScreen ask = new RequestScreen() {
			protected String getContext() {
				return "是否\u00a4FFFF00确认\u00a4FFFFFF？";
			}

			protected void confirm() {
				confirmed++;
			}

			protected void cancel() {
				cancelled++;
			}
		};
		GameManage.loadModule(ask);
		until("the dialog on top", () -> top() == ask);
		// A tap before init must reach neither callback. The sleep gives the game time to handle
		// it, and the zero check after init proves it.
		tap(400, 240);
		Thread.sleep(120);
		ask.init(400, 240, 3);
		// The color marker in the text switches to yellow, so yellow pixels in the dialog's area
		// show that the text was drawn with its markup.
		until("its text in yellow", () -> pixels(0xffff00, 200, 140, 400, 100) > 20);
		assertEquals(0, confirmed + cancelled);
		tap(ask.confirmBtn.getMiddleX(), ask.confirmBtn.getMiddleY());
		until("confirm", () -> confirmed == 1);
		tap(ask.cancelBtn.getMiddleX(), ask.cancelBtn.getMiddleY());
		until("cancel", () -> cancelled == 1);
		assertEquals(1, confirmed);
	}
}
