/*
 * Shows a paragraph from explain.dat in an ExplainScreen over the map, waits for enough white
 * pixels in its 400 x 240 frame, then taps at (700, 50) and waits for the module to leave the
 * stack.
 */
package HD.ui;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.tool.TxtConfigReader;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(main.GameTestRunner.class)
public class ExplainScreenTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void showsAnExplainParagraphOverTheGameAndClosesOnATap() throws Exception {
		enterMap(getClass());
		// As the laboratory's explain buttons do.
		String text = new TxtConfigReader(GameManage.getLocalResourceAsStream("explain.dat")).getParagraph("人造人-创造");
		assertTrue(text.contains("\r"));
		// Carriage returns become '$' first; the check above makes sure there is at least one.
		ExplainScreen screen = new ExplainScreen(text.replace('\r', '$'), 400, 240);
		GameManage.loadModule(screen);
		until("the paragraph's white text in the frame", () -> pixels(0xffffff, 200, 120, 400, 240) > 100);
		tap(700, 50);
		until("the tap to close it", () -> !holds(screen));
	}
}
