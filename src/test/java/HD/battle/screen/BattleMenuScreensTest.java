/*
 * Drives the item screen and the auto screen shown over a battle. Each test builds the screen
 * around this instance's JBattle and loads it with open. open waits until the screen's menu strip
 * has finished moving and then returns the strip's entries for tapping. The tests check that a
 * picked item becomes the battle's operation and that the auto label sets JBattle.auto. They also
 * check that the close button, or turning auto on, brings back the map screen.
 */
package HD.battle.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.battle.JBattle;
import HD.battle.ui.menulistbar.MenuListManage;
import HD.battle.ui.menulistbar.functionMenu.ItemLab;
import HD.ui.map.MapScreenUI;

import JObject.JObject_2;

import engineModule.Module;

import java.util.List;

import javax.microedition.lcdui.Graphics;

import main.GameManage;
import main.GameTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The item and auto screens over a battle (nothing in the program opens them: loaded directly). */
@RunWith(GameTestRunner.class)
public class BattleMenuScreensTest {
	/**
	 * JUnit makes a new test instance for each test, so every test gets its own battle.
	 */
	private final JBattle battle = new JBattle();

	@After
	public void tearDown() {
		end();
		// JBattle.auto is static, so it is reset here. Otherwise one test's auto mode would carry
		// over into the next test.
		JBattle.auto = 0;
	}

	/** Loads the screen and waits for its strip to stand still in place; returns the strip's entries. */
	private List<JObject_2> open(Module screen) {
		GameManage.loadModule(screen);
		// The strip is created after the screen loads, so its null check comes before placed reads
		// it.
		until("the strip", () -> top() == screen && field(screen, "menulist") != null && placed(field(screen, "menulist")));
		return field(((MenuListManage) field(screen, "menulist")).getMenuGroup(), "items");
	}

	private static boolean placed(MenuListManage menu) {
		// The group counts as moving while its way is anything but -1.
		if (menu.getMenuGroup() == null || menu.getMenuGroup().getWay() != -1) {
			return false;
		}
		List<JObject_2> items = field(menu.getMenuGroup(), "items");
		// The strip is in place once the group has a positive left edge and its first entry lines
		// up with that edge. Until then, a tap on an entry could land where it no longer is.
		return menu.getMenuGroup().getLeft() > 0 && items.get(0).getLeft() == menu.getMenuGroup().getLeft();
	}


	@Test
	public void pickedItemBecomesTheOperationAndCloseLeaves() {
		enterMap(getClass(), "items.txt");
		ItemSelectScreen screen = new ItemSelectScreen(battle, new ItemLab());
		List<JObject_2> items = open(screen);
		// Opening the item screen asks the server for the items; items.txt answers with two.
		sent(72);
		assertEquals(2, items.size());
		tapOn(items.get(1));
		// The picked entry itself is stored under BattleItemList in the battle's operation data,
		// and its id is 3.
		until("the choice", () -> battle.getoperationdata().getCon("BattleItemList") == items.get(1));
		assertEquals(3, battle.getoperationdata().getCon("BattleItemList").getId());
		tapOn(field(screen, "closeBtn"));
		until("the map", () -> top() instanceof MapScreenUI);
		// Closing the item screen leaves the battle showing again.
		assertTrue(field(battle, "show"));
	}

	@Test
	public void autoFromTheItemScreenLeavesIt() {
		enterMap(getClass(), "items.txt");
		ItemSelectScreen screen = new ItemSelectScreen(battle, new ItemLab());
		open(screen);
		// The auto label is placed by hand here so that it has a position to tap while the item
		// screen is open.
		battle.getAutoLab().position(20, 120, Graphics.TOP | Graphics.LEFT);
		tapOn(battle.getAutoLab());
		// Turning auto on from the item screen closes it, and the map is left on top.
		until("the item screen gone", () -> !holds(screen));
		assertEquals(1, JBattle.auto);
		assertTrue(top() instanceof MapScreenUI);
	}

	@Test
	public void autoLabelTogglesAutoAndCloseLeaves() {
		enterMap(getClass());
		AutoScreen screen = new AutoScreen(battle, battle.getAutoLab());
		JObject_2 auto = open(screen).get(0);
		tapOn(auto);
		// The same entry toggles auto: the first tap sets it to 1, and the second tap sets it back
		// to 0.
		until("auto on", () -> JBattle.auto == 1);
		tapOn(auto);
		until("auto off", () -> JBattle.auto == 0);
		tapOn(field(screen, "closeBtn"));
		until("the map", () -> top() instanceof MapScreenUI);
	}
}
