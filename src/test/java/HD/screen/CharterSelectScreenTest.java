/*
 * Tests the charter flow. A pack item is wrapped in an ItemBlock and loaded into
 * ShortcutCharterReadyScreen. That screen opens CharterSelectScreen with the mercenaries from
 * charter.txt. Tapping a mercenary opens a RequestScreen question, and confirming it sends order
 * 86. The server's answer is then toasted, and both screens close. The second test closes the
 * connection first. It checks that the failed send leaves the list on top and unlocked and
 * registers no reply.
 */
package HD.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.data.PropDescribeInfo;
import HD.tool.Config;
import HD.ui.RoleRect;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import JObject.ComponentList;

import java.util.Arrays;
import java.util.Map;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(main.GameTestRunner.class)
public class CharterSelectScreenTest {

	@After
	public void tearDown() {
		end();
	}

	/** A shortcut slot holding charter 136: the pack's item on side 4, the mercenaries of its ranges, two charters. */
	@Test
	public void chartersAMercenaryOfTheItemsRangesAndClosesOnEachResult() {
		enterMap(getClass(), "charter.txt");
		ItemBlock block = new ItemBlock();
		block.add(new CompItem(PropDescribeInfo.getInstance().getProp(1, 136)));
		// The same flow runs twice, once for each of the script's two answers in turn, so the
		// screen must close on a failure such as a full pack as well as on success.
		for (String result : new String[] { "背包已满", "达成契约" }) {
			GameManage.loadModule(new ShortcutCharterReadyScreen(block));
			// A non-null plate with later cleared means that the mercenary list has arrived and
			// been built.
			until("the mercenaries", () -> top() instanceof CharterSelectScreen && field(top(), "plate") != null
					&& field(top(), "later") == null);
			CharterSelectScreen screen = (CharterSelectScreen) top();
			ComponentList list = field(field(screen, "plate"), "list");
			// The list shows its mercenaries in this order, so the second entry, which is tapped
			// next, is 14050.
			assertEquals(Arrays.asList(10001, 14050), Arrays.asList(id(list, 0), id(list, 1)));
			tapOn(list.elementAt(1));
			// The confirm button's x stays at 0 until the dialog is laid out, and tapping earlier
			// would miss it.
			until("the question", () -> top() instanceof RequestScreen && ((RequestScreen) top()).confirmBtn.x > 0);
			RequestScreen ask = (RequestScreen) top();
			tapOn(ask.confirmBtn);
			// Only when the toast matches and neither screen remains held has this round finished,
			// so the next loop can load a fresh screen.
			until(result, () -> result.equals(toast()) && !holds(screen) && !holds(ask));
			// order 86: byte 0, the item's code from the pack (9001), the mercenary's code (3)
			sent(86, 0, 0, 0, 0x23, 0x29, 0, 0, 0, 3);
		}
	}

	/** Sends that can't go out (the connection is lost) leave the screen open to input and its exit. */
	@Test
	public void aLostConnectionLeavesTheQuestionAndTheListUsable() {
		enterMap(getClass(), "charter.txt");
		ItemBlock block = new ItemBlock();
		block.add(new CompItem(PropDescribeInfo.getInstance().getProp(1, 136)));
		GameManage.loadModule(new ShortcutCharterReadyScreen(block));
		until("the mercenaries", () -> top() instanceof CharterSelectScreen && field(top(), "plate") != null);
		CharterSelectScreen screen = (CharterSelectScreen) top();
		ComponentList list = field(field(screen, "plate"), "list");
		tapOn(list.elementAt(1));
		until("the question", () -> top() instanceof RequestScreen && ((RequestScreen) top()).confirmBtn.x > 0);
		RequestScreen ask = (RequestScreen) top();
		// With the connection closed, the confirm's send cannot go out.
		GameManage.net.close();
		tapOn(ask.confirmBtn);
		// The question must close and give the input back, leaving the list on top with its exit
		// working.
		until("the question gone, unlocked", () -> top() == screen && !Config.isLockScreen());
		// A reply left for order 86 would wait for an answer that can never come.
		assertFalse(((Map<?, ?>) field(GameManage.net, "replies")).containsKey("86"));
		// A new select screen built from the same prop without a server answer shows an empty list
		// rather than failing.
		GameManage.loadModule(new CharterSelectScreen(block.getProp()));
		until("an empty list", () -> top() != screen && field(top(), "plate") != null);
		assertEquals(0, ((ComponentList) field(field(top(), "plate"), "list")).size());
	}

	/**
	 * Reads the id of the mercenary data that the i-th card shows.
	 */
	private static int id(ComponentList list, int i) {
		return ((RoleRect) list.elementAt(i)).getData().getId();
	}
}
