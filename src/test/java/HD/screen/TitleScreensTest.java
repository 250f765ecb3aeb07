package HD.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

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
		sent(-59, 1);
		until("the info", () -> field(screen, "later") == null && !Config.isLockScreen());
		Object plate = field(screen, "plate"), center = field(plate, "center");
		assertEquals("3", field(field(field(plate, "title"), "level"), "number"));
		assertEquals("1200", field(field(center, "nBlevelupExp"), "number"));
		Object[] rows = field(center, "statusComponents");
		assertEquals("10", field(field(rows[0], "basePoint"), "number"));
		for (int i = 0; i < 3; i++)
			tapOn(field(rows[0], "addBtn"));
		tapOn(field(rows[0], "cutBtn"));
		tapOn(field(rows[5], "addBtn"));
		tapOn(field(rows[5], "addBtn"));
		until("no points left", () -> (int) field(field(screen, "data"), "lastPointValue") == 0);
		tapOn(field(center, "confirmPointBtn"));
		assertArrayEquals(new byte[] { -59, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }, sent(-59, 2));
		until("the message", () -> "剩余点数不足".equals(toast()));
		tapOn(((Vector<JObject_2>) field(plate, "buttons")).get(1));
		until("the question", () -> top() instanceof RequestScreen);
		tapOn(field(top(), "confirmBtn"));
		sent(-59, 3);
		until("too few gems", () -> top() instanceof NotEnoughGemScreen);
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
		tapOn(((Vector<JObject_2>) field(plate, "buttons")).get(0));
		until("closed", () -> !holds(screen) && top() instanceof HD.ui.map.MapScreenUI);
	}

	/** Taps the middle of o once it has been painted and input is open. */
	private static void tapOn(Object o) {
		JObject_2 j = (JObject_2) o;
		until("the screen ready", () -> j.getTop() > 0 && !Config.isLockScreen());
		tap(j.getMiddleX(), j.getMiddleY());
	}
}
