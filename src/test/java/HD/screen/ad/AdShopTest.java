/*
 * Tests the ad-point shop opened from the map's top bar against shop.txt. openShop taps the first
 * top button and keeps the base screen, its inner shop and the goods list in fields. It then waits
 * until the goods are loaded. The tests check the opening requests, the balance, the tab sizes and
 * paging. They also check the buying dialog with the server's answers, the details button and the
 * exit slot. ask taps a good and returns the amount screen's buttons, read by index: 0 shows
 * details, 1 buys and 2 closes.
 */
package HD.screen.ad;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.connect.PropShellConnect;
import HD.data.prop.Prop;
import HD.screen.ad.screen.AdBaseScreen;
import HD.screen.component.PropAmountScreen;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.map.MapScreenUI;
import HD.ui.map.topbutton.TopBtn;
import HD.ui.pack.PropBoxShell;

import JObject.JObject_2;
import JObject.PreciseList;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The ad-point shop from the map's top bar, against shop.txt (15 goods; 药水11 at its limit). */
@RunWith(main.GameTestRunner.class)
public class AdShopTest {
	/**
	 * These are set by openShop, which every test calls first.
	 */
	private AdBaseScreen base;
	private Object shop;
	private PropBoxShell goods;

	@After
	public void tearDown() {
		end();
	}

	private void openShop() {
		enterMap(getClass(), "shop.txt");
		tapOn(((TopBtn[]) field(top(), "topBar"))[0]);
		until("the shop", () -> top() instanceof AdBaseScreen);
		base = (AdBaseScreen) top();
		shop = field(base, "screen");
		goods = field(shop, "propList");
		// The goods list exists before its contents; later cleared and a first good present mean
		// that the data has arrived.
		until("the goods", () -> field(base, "later") == null && goods.elementAt(0) != null);
	}

	private Prop good(int i) {
		return ((PropShellConnect) goods.elementAt(i)).getProp();
	}

	/** Taps the i-th good of the page and waits for the amount screen. */
	private JObject_2[] ask(int i) {
		tapOn(goods.elementAt(i));
		until("the amount screen", () -> top() instanceof PropAmountScreen);
		return field(top(), "buttons");
	}

	private static void message(String text) {
		until(text, () -> text.equals(toast()));
	}

	@Test
	public void opensWithTheBalanceAndTheGoodsInSixTabsAndPages() {
		openShop();
		// Opening sends order -26 subtypes 0 and 1 before the balance and the goods show.
		sent(-26, 0);
		sent(-26, 1);
		assertEquals(1000, ((CurrencyPrice) field(shop, "adPoint")).getPrice());
		Vector<?>[] tabs = field(field(shop, "data"), "cargos");
		// The sixth tab is All and holds all 15 goods. The others hold each good's own kind.
		assertArrayEquals(new int[] { 1, 1, 11, 1, 1, 15 }, Arrays.stream(tabs).mapToInt(Vector::size).toArray());
		// All comes first: 14 goods on the first page, the 15th on the second
		assertEquals(2, goods.getPageLimit());
		// A page holds 14 goods, so the 15th position on the first page is empty.
		assertNull(goods.elementAt(14));
		tapOn(field(field(shop, "nextPage"), "down"));
		until("page two", () -> goods.getPage() == 1);
		assertEquals(401, good(0).getCode());
		// The first label shows only the weapons tab's single good and goes back to page 0.
		tapOn(((PreciseList) field(shop, "labelList")).elementAt(0));
		until("the weapons", () -> goods.getPage() == 0 && goods.elementAt(0) != null && good(0).getCode() == 201);
		assertNull(goods.elementAt(1));
	}

	@Test
	public void buyingAsksTheAmountAndShowsTheServersAnswer() {
		openShop();
		// Equipment can be bought only one at a time, so the amount slider's maximum is 1. Closing
		// buys nothing.
		JObject_2[] buttons = ask(11); // the sword: equipment, one at a time
		assertEquals(1, (int) field(field(top(), "slip"), "max"));
		tapOn(buttons[2]);
		until("the amount screen closed", () -> top() == base);
		// 药水1's maximum of 5 is what is left of its daily limit.
		buttons = ask(0); // 药水1: 0 of 5 bought today
		assertEquals(5, (int) field(field(top(), "slip"), "max"));
		tapOn(buttons[1]);
		// A buy of one 药水1 sends these bytes. The script's answer adds to the good's amount, so it
		// shows 3 afterwards.
		assertArrayEquals(new byte[] { -26, 2, 0, 0, 0, 101, 0, 1 }, sent(-26, 2));
		message("获得物品：药水1");
		assertEquals(3, good(0).getAmounts());
		// Later buys reach the server and get its refusals, first for the purchase limit and then
		// for ad points.
		tapOn(ask(0)[1]);
		message("购买数量已达上限");
		tapOn(ask(0)[1]);
		message("广告点不足");
		// The frame count is taken before the tap so the check can show that nothing was sent.
		int frames = server.received().size();
		// 药水11 is at its daily limit, so the shop refuses it itself. No amount screen opens and no
		// order goes out.
		tapOn(goods.elementAt(10)); // 药水11: 5 of 5 bought
		message("该商品已达当日最大购买数量");
		assertSame(base, top());
		assertEquals(frames, server.received().size());
	}

	@Test
	public void theAmountScreensDetailsButtonShowsTheItem() {
		openShop();
		tapOn(ask(0)[0]);
		until("the item info", () -> top() instanceof ItemInfoScreenData);
		// The details button requests the item with order 50 and shows the item's name and text.
		assertArrayEquals(new byte[] { 50, 29, 0, 0, 0, 101 }, sent(50));
		until("its text", () -> text(field(top(), "text")).equals("恢复100点生命。"));
		assertEquals("药水1", text(field(top(), "name")));
	}

	@Test
	public void theBarsExitButtonClosesTheShop() {
		openShop();
		JObject_2[] slots = field(field(field(base, "bottomArea"), "bar"), "fm");
		// The bottom bar's fifth slot exits the shop, which sends order -84 and leaves the map on
		// top.
		tapOn(slots[4]);
		until("the map", () -> top() instanceof MapScreenUI);
		sent(-84);
		assertFalse(holds(base));
	}
}
