/*
 * Drives the appendage tab of FigureScreen through scripted replies. Each test calls open, which
 * enters the map with its scripts, loads a FigureScreen and taps the second entry of its bottom
 * bar, then keeps the AppendageScreen in page. The helpers read the page's private parts by field
 * name (leftArea, rightArea, their plates and trait slots), tap them and wait with until for the
 * next screen or toast. Taps that raise a question go through confirm or answer, which check the
 * RequestScreen's text before tapping its confirm button. tearDown calls end after every test.
 */
package HD.screen.figure.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.ActRole;
import HD.UnitAction;
import HD.data.instance.Mercenary;
import HD.screen.MercenarySelectScreen;
import HD.screen.RequestScreen;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.tool.Config;
import HD.ui.ExplainScreen;
import HD.ui.RoleImage;
import HD.ui.rolerect.RoleDataRect;

import JObject.JList;
import JObject.JObject_2;

import java.util.Arrays;
import java.util.Vector;
import java.util.stream.IntStream;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** FigureScreen's appendage tab against appendage.txt (with figure.txt for the character page). */
@RunWith(main.GameTestRunner.class)
public class AppendageScreenTest {
	/**
	 * Set only by open, so every helper that reads the page needs open to have run first.
	 */
	private AppendageScreen page;

	@After
	public void tearDown() {
		end();
	}

	/** Opens FigureScreen on the map with the scripts, taps its appendage tab, waits for the page. */
	private void open(String... scripts) {
		enterMap(getClass(), scripts);
		FigureScreen figure = new FigureScreen(0);
		GameManage.loadModule(figure);
		// The tab bar is only tapped once the character page is on top and its later field is
		// null, so the tap does not land while the page is still loading.
		until("the character page", () -> top() == figure && field(figure, "later") == null);
		// The second entry of the bar's fm array switches the screen's page to the appendage tab.
		tapOn(((JObject_2[]) field(field(field(figure, "bottomArea"), "bar"), "fm"))[1]);
		until("the appendage page", () -> field(figure, "screen") instanceof AppendageScreen && field(figure, "later") == null);
		page = field(figure, "screen");
		// open only returns after the sent check for -113, 99 has passed, so every test starts
		// from that point.
		sent(-113, 99);
	}

	/** Waits for the info (its trait slots) and returns the mercenary plate. */
	private Object info() {
		// The trait slots are filled from a reply, so both an unlocked screen and a non-null
		// skillComponents are awaited before the mercenary plate is read.
		until("the info", () -> !Config.isLockScreen() && field(left("appendageSkillPlate"), "skillComponents") != null);
		return left("mercenaryPlate");
	}

	private Object left(String name) {
		return field(field(page, "leftArea"), name);
	}

	private Object attributes() {
		return field(field(page, "rightArea"), "attributePlate");
	}

	/**
	 * The slot array is read afresh on each call, so a rebuilt array is seen; before info has
	 * filled skillComponents the cast array is null and indexing it throws.
	 */
	private JObject_2 slot(int i) {
		return ((JObject_2[]) field(left("appendageSkillPlate"), "skillComponents"))[i];
	}

	/** Taps o, then confirms the question it asks, which holds text. */
	private static void confirm(JObject_2 o, String text) {
		tapOn(o);
		answer(text);
	}

	private static void answer(String text) {
		until("the question", () -> top() instanceof RequestScreen);
		// Only a substring is checked, so the question may hold more than the price or name passed
		// in.
		assertTrue(text(field(top(), "text")).contains(text));
		tapOn(field(top(), "confirmBtn"));
	}

	private static void message(String text) {
		// The toast must equal text exactly; the same text also serves as the wait's label.
		until(text, () -> text.equals(toast()));
	}

	/** Edit, one point on each of the rows, then the edit button again (its confirmation). */
	private void raise(int... rows) {
		Object plate = attributes();
		tapOn(field(plate, "editButton"));
		until("edit mode", () -> field(page, "isEdit"));
		Object[] values = field(plate, "valueComponents");
		// Rows may repeat: raise(2, 2, 5) taps row 2's add button twice and row 5's once.
		for (int r : rows)
			tapOn(field(values[r], "add_button"));
		// The second tap raises a price question that raise leaves open; the caller must answer
		// it.
		tapOn(field(plate, "editButton"));
	}

	@Test
	public void lockedPageShowsThePriceAndUnlocks() {
		open("locked.txt", "figure.txt", "appendage.txt");
		// Both the lock screen and its button are awaited, since the button can be null while the
		// lock screen already exists.
		until("the lock", () -> field(page, "lockScreen") != null && field(field(page, "lockScreen"), "btn") != null);
		Object lock = field(page, "lockScreen");
		assertTrue(text(field(lock, "context")).contains("5000声望"));
		confirm(field(lock, "btn"), "是否确认解锁该功能");
		// The unlock frame is matched before the message; info then shows that the trait slots
		// have loaded behind the lock.
		sent(-113, 98);
		message("解锁成功，附灵功能已开启！");
		info();
		assertNull(field(page, "lockScreen"));
	}

	@Test
	public void infoShowsLevelRatesAndSlotsWithoutAMercenary() {
		open("figure.txt", "appendage.txt");
		Object plate = info();
		assertEquals(1, (int) field(plate, "level"));
		assertNull(field(plate, "m"));
		Object[] values = field(attributes(), "valueComponents");
		assertEquals(20, (int) field(values[0], "rate_value"));
		assertEquals(5, (int) field(values[17], "rate_value"));
		assertEquals(20, (int) field(values[17], "max_rate"));
		// Without a mercenary a fitted trait (slot 1) shows as an empty slot.
		until("the slots 0, 0, -1, -1", () -> Arrays.equals(new int[] { 0, 0, -1, -1 },
				IntStream.range(0, 4).map(i -> (int) field(slot(i), "state")).toArray()));
	}

	@Test
	public void attachListsFreeSoulsAndShowsThePickWithItsFigure() {
		open("figure.txt", "appendage.txt");
		tapOn(field(info(), "addBtn"));
		until("the list", () -> top() instanceof MercenarySelectScreen && !Config.isLockScreen());
		sent(-105);
		JList list = field(top(), "list");
		assertEquals(1, list.size());
		RoleDataRect soul = (RoleDataRect) list.elementAt(0);
		assertEquals(7, soul.getData().getCode());
		tapOn(soul);
		sent(-113, 1, 0, 0, 0, 7);
		message("附灵成功");
		Object plate = info();
		// m is only set after the attach reply, so it is awaited rather than read at once.
		until("the mercenary", () -> field(plate, "m") != null);
		assertEquals("幽魂", ((Mercenary) field(plate, "m")).getName());
		// The plate's act holds a RoleImage; getAct on its ActRole must be non-null for the pick's
		// figure.
		ActRole figure = ((RoleImage) field((UnitAction) field(plate, "act"), "roleImage")).getActRole();
		assertNotNull(figure.getAct());
	}

	@Test
	public void levelUpRaiseUnlockFitAndDetach() {
		open("figure.txt", "appendage.txt");
		confirm(field(info(), "levelupBtn"), "800声望");
		sent(-113, 3);
		message("附灵等级提升");
		// left is called on each poll rather than reusing a plate fetched earlier.
		until("level 2", () -> (int) field(left("mercenaryPlate"), "level") == 2);
		raise(2, 2, 5);
		answer("150金币");
		// Only the first 14 bytes of the returned frame are compared.
		assertArrayEquals(new byte[] { -113, 4, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 1 }, java.util.Arrays.copyOf(sent(-113, 4), 14));
		message("强化成功");
		info();
		// Slot 3 is tapped first to be unlocked; slot 2 is fitted afterwards.
		tapOn(slot(3));
		until("the question", () -> top() instanceof RequestScreen);
		// before holds the slot array the page had, so the wait below can tell the rebuilt array
		// apart by identity.
		Object before = field(left("appendageSkillPlate"), "skillComponents");
		answer("20宝石");
		sent(-113, 6);
		message("解锁成功");
		// The reply unlocks the screen before it rebuilds the slots: wait for the new ones.
		until("the new slots", () -> field(left("appendageSkillPlate"), "skillComponents") != before && slot(2) != null);
		tapOn(slot(2));
		// top() != null guards the moment when no screen is on top and selectSkillScreen is still
		// null, where both sides would match.
		until("the traits", () -> top() != null && top() == field(page, "selectSkillScreen"));
		JList traits = field(field(top(), "context"), "list");
		assertEquals(2, traits.size());
		tapOn(traits.elementAt(0));
		sent(-113, 8, 2, 3, -21);
		// selectSkillScreen goes back to null once the pick's frame has been sent.
		until("the traits closed", () -> field(page, "selectSkillScreen") == null);
		confirm(field(info(), "removeBtn"), "除灵");
		sent(-113, 2);
		message("除灵成功");
	}

	@Test
	public void aFailedInfoAndALostConnectionLeaveTheAttachButtonWorking() {
		open("noinfo.txt", "figure.txt", "appendage.txt");
		message("数据异常");
		GameManage.net.close(); // the list request can't be sent
		tapOn(field(left("mercenaryPlate"), "addBtn"));
		// The list screen must still open and the lock must lift even though its request could not
		// be sent.
		until("the list, unlocked", () -> top() instanceof MercenarySelectScreen && !Config.isLockScreen());
	}

	@Test
	public void failuresShowTheirMessagesAndTheExplainButtonTheHelp() {
		open("short.txt", "figure.txt", "appendage.txt");
		tapOn(field(info(), "levelupBtn"));
		message("声望不足");
		// The first of btnArea's buttons opens the help.
		tapOn(((Vector<JObject_2>) field(field(page, "btnArea"), "buttons")).get(0));
		until("the help", () -> top() instanceof ExplainScreen);
		assertTrue(text(field(top(), "text")).startsWith("附灵是将一名魂体佣兵"));
		// A tap at 480, 270 closes the help screen, as in the other tests.
		tap(480, 270);
		until("the help closed", () -> !(top() instanceof ExplainScreen));
		raise(3);
		answer("50金币");
		// After the gold question is answered, a lack of gold opens NotEnoughGemScreen.
		until("not enough gold", () -> top() instanceof NotEnoughGemScreen);
	}
}
