/*
 * Opens the top-up event from the map's active button area and checks its two tabs, the reward
 * list of a tier, error replies, a lost connection and the exit. open waits for the event screen
 * and its first reply. slot taps the bottom bar's fm entries, tiers reads the boxes rendered by
 * the current tab, and tier turns one box into progress/target and state text for plain string
 * asserts.
 */
package HD.screen.recharagetotal;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.recharagetotal.screen.ConsumptionTotalScreen;
import HD.screen.recharagetotal.screen.RechargeActiveBaseScreen;
import HD.screen.recharagetotal.screen.RechargeTotalScreen;
import HD.screen.recharagetotal.screen.RewardScreen;
import HD.tool.Config;
import HD.ui.map.MapScreenUI;
import HD.ui.pack.ItemBlock;

import JObject.JObject_2;

import java.util.Map;
import java.util.Vector;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The top-up and spending event, opened by its button on the map screen. */
@RunWith(main.GameTestRunner.class)
public class RechargeTotalTest {
	/**
	 * The expected days left are derived from END minus the current time.
	 */
	static final long END = 4102444800000L;

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void eventButtonShowsTheTopUpTotalTiersAndTimeLeft() {
		RechargeActiveBaseScreen base = open("recharge.txt");
		Object screen = field(base, "screen");
		assertTrue(screen instanceof RechargeTotalScreen);
		assertEquals("本次活动已累充：150", text(field(screen, "total")));
		assertEquals("150/100 已达成", tier(base, 0));
		assertEquals("150/500 未达成", tier(base, 1));
		// Integer division by 86400000, the milliseconds in a day, keeps whole days only: 10.5
		// days left give 10.
		long days = (END - System.currentTimeMillis()) / 86400000;
		until("the time left", () -> text(field(screen, "endtime")).startsWith("活动剩余时间：" + days + "天"));
	}

	@Test
	public void spendingTabShowsTheGemSpendingTiers() {
		RechargeActiveBaseScreen base = open("recharge.txt");
		// Slot 1 of the bottom bar is the spending tab.
		tapOn(slot(base, 1));
		sent(-60, 1, 2);
		// Both the tab class and two tiers are awaited, since the tiers come after the reply.
		until("the spending tiers", () -> field(base, "screen") instanceof ConsumptionTotalScreen && tiers(base).size() == 2);
		assertEquals("本次活动已消耗：1200", text(field(field(base, "screen"), "total")));
		assertEquals("1200/1000 已达成", tier(base, 0));
		assertEquals("1200/2000 未达成", tier(base, 1));
	}

	@Test
	public void aTiersBoxListsItsRewardsAndARewardOpensItsInfo() {
		RechargeActiveBaseScreen base = open("recharge.txt");
		tapOn(field(tiers(base).get(0), "rewards"));
		until("the rewards", () -> top() instanceof RewardScreen);
		Vector<ItemBlock> blocks = field(field(field(top(), "context"), "list"), "options");
		assertEquals(2, blocks.size());
		Prop potion = blocks.get(0).getProp();
		assertEquals("生命药水", potion.getName());
		assertEquals("恢复100点生命。", potion.getExplain());
		assertEquals(1, ((Equipment) blocks.get(1).getProp()).getCate());
		tapOn(blocks.get(0));
		until("the item info", () -> top() instanceof ItemInfoScreenData);
		sent(50, 30, 1, 0, 0, 0, 0, 11);
	}

	@Test
	public void errorResultsShowTheirMessageAndNoTiers() {
		RechargeActiveBaseScreen base = open("error.txt");
		// The error script's first reply leaves its message as the toast.
		assertEquals("数据错误", toast());
		tapOn(slot(base, 1));
		until("the spending reply", () -> "该活动已过期".equals(toast()));
		assertTrue(field(base, "screen") instanceof ConsumptionTotalScreen);
		// The tab still switches after an error reply, with no tiers shown.
		assertTrue(tiers(base).isEmpty());
	}

	@Test
	public void aSpendingRequestThatCannotBeSentLeavesTheScreenOpen() {
		RechargeActiveBaseScreen base = open("recharge.txt");
		GameManage.net.close(); // the connection is lost: the send throws
		tapOn(slot(base, 1));
		until("the spending tab, unlocked", () -> field(base, "screen") instanceof ConsumptionTotalScreen && !Config.isLockScreen());
		// The net's replies map must not contain the key "196" after the failed send.
		assertFalse(((Map<?, ?>) field(GameManage.net, "replies")).containsKey("196"));
	}

	@Test
	public void exitClosesTheScreenAndTheMapIsBack() {
		RechargeActiveBaseScreen base = open("recharge.txt");
		// Slot 4 of the bottom bar closes the event screen.
		tapOn(slot(base, 4));
		until("the map", () -> top() instanceof MapScreenUI);
		assertFalse(holds(base));
	}

	/** Enters the map, taps the event button and waits for the top-up reply. */
	private RechargeActiveBaseScreen open(String script) {
		enterMap(getClass(), script);
		JObject_2 button = field(field(top(), "activeButtonArea"), "rechargeTotalActiveButton");
		tapOn(button);
		until("the event screen", () -> top() instanceof RechargeActiveBaseScreen);
		sent(-60, 1, 1);
		// open returns only once the first reply has lifted the screen lock.
		until("the reply", () -> !Config.isLockScreen());
		return (RechargeActiveBaseScreen) top();
	}

	private static JObject_2 slot(RechargeActiveBaseScreen base, int i) {
		// bottomArea is read straight off base, while its bar and fm are read by field name.
		return ((JObject_2[]) field(field(base.bottomArea, "bar"), "fm"))[i];
	}

	private static Vector<JObject_2> tiers(RechargeActiveBaseScreen base) {
		return field(field(field(base, "screen"), "context"), "render");
	}

	/** A tier as "progress/target state". */
	private static String tier(RechargeActiveBaseScreen base, int i) {
		Object t = tiers(base).get(i), strip = field(t, "strip");
		// The strip's value and max are joined as raw field values and the state through text:
		// value 150, max 500 and state 未达成 give "150/500 未达成".
		return field(strip, "value") + "/" + field(strip, "max") + " " + text(field(t, "state"));
	}
}
