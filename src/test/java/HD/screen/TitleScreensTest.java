/*
 * Tests three title screens against title.txt. Each screen is loaded over the map, and its order
 * to the server is checked. Its state is then read through private fields, and it is driven by
 * taps until the scripted answers show as toasts or new screens. One test spends top-level points
 * up to the points left and then resets them. Another covers the nobility upgrade's refusals and
 * its success, and the last opens and closes the nobility table.
 */
package HD.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.screen.figure.screen.FigureScreen;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.tool.Config;

import JObject.JObject_2;

import java.util.Vector;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Top-level points, the nobility upgrade and the nobility table on the map screen, against title.txt. */
@RunWith(main.GameTestRunner.class)
public class TitleScreensTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void topLevelPointsAreSpentWithinThePointsLeftAndReset() {
		enterMap(getClass(), "title.txt");
		TopLevelPointScreen screen = new TopLevelPointScreen();
		GameManage.loadModule(screen);
		// Loading the screen requests its info with order -59 subtype 1, and the info shows once
		// later is cleared and the lock lifts.
		sent(-59, 1);
		until("the info", () -> field(screen, "later") == null && !Config.isLockScreen());
		Object plate = field(screen, "plate"), center = field(plate, "center");
		assertEquals("3", field(field(field(plate, "title"), "level"), "number"));
		assertEquals("1200", field(field(center, "nBlevelupExp"), "number"));
		Object[] rows = field(center, "statusComponents");
		assertEquals("10", field(field(rows[0], "basePoint"), "number"));
		// Three adds and a cut on the first row leave two points there. Two adds on the sixth row
		// then use up the rest, so no points are left.
		for (int i = 0; i < 3; i++)
			tapOn(field(rows[0], "addBtn"));
		tapOn(field(rows[0], "cutBtn"));
		tapOn(field(rows[5], "addBtn"));
		tapOn(field(rows[5], "addBtn"));
		// The points left are read from the screen's data and not from its labels, so the check
		// does not depend on the drawing.
		until("no points left", () -> (int) field(field(screen, "data"), "lastPointValue") == 0);
		tapOn(field(center, "confirmPointBtn"));
		// The confirm must send exactly these bytes for the points given. The script still answers
		// that too few points are left.
		assertArrayEquals(new byte[] { -59, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }, sent(-59, 2));
		until("the message", () -> "剩余点数不足".equals(toast()));
		// The plate's second button is reset, which asks first; confirming sends subtype 3, and
		// the script answers with too few gems.
		tapOn(((Vector<JObject_2>) field(plate, "buttons")).get(1));
		until("the question", () -> top() instanceof RequestScreen);
		tapOn(field(top(), "confirmBtn"));
		sent(-59, 3);
		until("too few gems", () -> top() instanceof NotEnoughGemScreen);
	}

	@Test
	public void theNobilityTitleIsRaisedForPrestigeOrTheDialogCloses() {
		enterMap(getClass(), "title.txt");
		// The first two openings get answers that only show a message and close the dialog, each
		// checked before the next opening.
		closesWith("爵位信息异常");
		closesWith("爵位已达最高等级");
		TitleOfNobilityScreen ask = nobility();
		until("the question", () -> field(ask, "text") != null);
		String text = text(field(ask, "text"));
		// The question names the current and the next title and the prestige cost.
		assertTrue(text, text.contains("男爵") && text.contains("[子爵]") && text.contains("[80000声望]"));
		tapOn(ask.confirmBtn);
		// The confirm sends order 96 subtype 3. The first answer refuses for lack of prestige, and
		// the second raises the title and opens the character screen.
		assertArrayEquals(new byte[] { 96, 3 }, sent(96, 3));
		until("the message", () -> "声望不足".equals(toast()));
		TitleOfNobilityScreen again = nobility();
		until("the question", () -> field(again, "text") != null);
		tapOn(again.confirmBtn);
		until("the character screen", () -> top() instanceof FigureScreen);
		assertEquals("爵位提升成功", toast());
	}

	@Test
	public void theNobilityTableShowsAndCloses() {
		enterMap(getClass());
		TitleInfoListScreen screen = new TitleInfoListScreen();
		GameManage.loadModule(screen);
		JObject_2 plate = field(screen, "plate");
		until("the plate", () -> plate.getTop() > 0);
		// The title, white, above the table.
		until("the title", () -> pixels(0xffffff, plate.getLeft() + 24, plate.getTop() + 8, 200, 40) > 50);
		// The plate's first button closes the table and returns to the map.
		tapOn(((Vector<JObject_2>) field(plate, "buttons")).get(0));
		until("closed", () -> !holds(screen) && top() instanceof HD.ui.map.MapScreenUI);
	}

	/**
	 * Loads a new nobility dialog, which requests its own data.
	 */
	private static TitleOfNobilityScreen nobility() {
		TitleOfNobilityScreen s = new TitleOfNobilityScreen();
		GameManage.loadModule(s);
		return s;
	}

	/** Opens the nobility dialog, which shows the message and closes. */
	private static void closesWith(String message) {
		// The dialog must be gone and the screen unlocked before the next opening, or two dialogs
		// would overlap.
		TitleOfNobilityScreen s = nobility();
		until(message, () -> message.equals(toast()));
		until("closed", () -> !holds(s) && !Config.isLockScreen());
	}
}
