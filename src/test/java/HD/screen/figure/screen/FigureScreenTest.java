/*
 * Checks the character page of FigureScreen. Each test loads the screen on the map with
 * figure.txt, waits in ready and works on the page object kept in the screen's screen field. panel
 * switches the page to a named InfoPanel by tapping its title button and waiting until the page's
 * area shows it, and slots reads the item blocks of one page of a PropLayout bag. The tests read
 * the role's numbers and explanations, equip an item from the bag, wear, take off and hide
 * fashions, and close the screen from the last entry of the bottom bar.
 */
package HD.screen.figure.screen;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.layout.PropLayout;
import HD.screen.fashionshop.FashionInfoScreen;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.ui.ExplainInfoScreen;
import HD.ui.map.MapScreenUI;
import HD.ui.object.ChoiceBlock;
import HD.ui.pack.ItemBlock;
import HD.ui.statusarea.FashionPanel;
import HD.ui.statusarea.InfoPanel;

import JObject.JList;
import JObject.JObject_2;

import java.util.Vector;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The character screen's jobs against the stand-in's script figure.txt (channel 73: no delete button). */
@RunWith(main.GameTestRunner.class)
public class FigureScreenTest {
	/**
	 * Set by open; ready compares top() against it.
	 */
	private FigureScreen screen;

	@After
	public void tearDown() {
		end();
	}

	/** Loads the screen on the map, as TitleOfNobilityScreen does, and waits for its page's data. */
	private Object open() {
		enterMap(getClass(), "figure.txt");
		screen = new FigureScreen(0);
		GameManage.loadModule(screen);
		ready();
		return field(screen, "screen");
	}

	private void ready() {
		// Both conditions are needed: the screen can be on top while its later field is still set.
		until("the character page", () -> top() == screen && field(screen, "later") == null);
	}

	/** Shows a panel of the page by its tab. */
	private static InfoPanel panel(Object page, String name) {
		InfoPanel p = field(page, name);
		tapOn(p.getTitleButton());
		// The check is by identity: the area's panel field must be this very panel.
		until(name, () -> field(field(page, "area"), "panel") == p);
		return p;
	}

	private static String fightPoint(Object page) {
		// The fight point is the string in number, inside a fightPoint component nested in the
		// page's fightPoint.
		return field(field(field(page, "fightPoint"), "fightPoint"), "number");
	}

	private static Vector<ItemBlock> slots(PropLayout bag, int page) {
		return field(bag.getPages().get(page), "blocks");
	}

	@Test
	public void showsTheRoleAndExplainsAStatusRowAndASkill() {
		Object page = open();
		Object[] strips = field(field(page, "base"), "strip");
		assertEquals("12", text(field(strips[0], "value")));
		assertEquals("300/420", text(field(strips[1], "value")));
		assertEquals("80/120", text(field(strips[2], "value")));
		assertEquals("1234", fightPoint(page));
		Object[] rows = field(field(page, "status"), "components");
		assertEquals("21", text(field(rows[0], "value")));
		tapOn((JObject_2) rows[0]);
		until("the row's explanation", () -> top() instanceof ExplainInfoScreen);
		assertTrue(text(field(top(), "text")).startsWith("力量"));
		// A tap at 480, 270 closes the explanation and brings the screen back on top.
		tap(480, 270);
		until("closed", () -> top() == screen);
		JList skills = field(panel(page, "skill"), "list");
		assertEquals(3, skills.size());
		tapOn(skills.elementAt(0));
		until("the skill's explanation", () -> top() instanceof ExplainInfoScreen);
		assertEquals("斩击对单个敌人造成物理伤害。", text(field(top(), "text")));
	}

	@Test
	public void equipsAnItemOfTheBagFromItsInfo() {
		Object page = open();
		PropLayout bag = field(panel(page, "equipment"), "bag");
		assertEquals(2, bag.getPages().size());
		// A drag to the left shows the second page, with the 17th item.
		ItemBlock first = slots(bag, 0).get(0);
		// getTop must be positive before the drag, so the press lands on a block that has been
		// laid out.
		until("the bag shown", () -> first.getTop() > 0);
		GameManage.pointerPressed(first.getMiddleX(), first.getMiddleY());
		// A release 100 pixels left of the press is the drag that turns the bag to index 1.
		GameManage.pointerReleased(first.getMiddleX() - 100, first.getMiddleY());
		until("page 2", () -> (int) field(bag, "page") == 1);
		tapOn(slots(bag, 1).get(0));
		sent(50, 32, 0, 0, 0, 217);
		until("the item info", () -> top() instanceof ItemInfoScreenData);
		Vector<JObject_2> buttons = field(field(top(), "plate"), "buttons");
		// The second button of the info plate sends the frame checked next.
		tapOn(buttons.get(1));
		sent(-96, 1, 0, 0, 0, 217);
		ready();
		// With one item equipped the bag fits on one page, and its 16th block (index 15) holds the
		// item with code 216.
		assertEquals(1, bag.getPages().size());
		assertEquals(216, slots(bag, 0).get(15).getProp().getCode());
		assertEquals("1300", fightPoint(page));
	}

	@Test
	public void wearsTakesOffHidesAndShowsFashions() {
		Object page = open();
		FashionPanel fashion = (FashionPanel) panel(page, "fashion");
		assertNull(field(fashion, "delBtn"));
		PropLayout bag = field(field(field(fashion, "fusionPack"), "list"), "fusionBag");
		tapOn(slots(bag, 0).get(0));
		// The same block is tapped twice before the wear frame is expected.
		tapOn(slots(bag, 0).get(0));
		sent(-96, 2, 0, 0, 2, 90);
		until("602 worn", () -> fashion.getEquipmentBlock(1).hasItem());
		tapOn(fashion.getEquipmentBlock(0));
		sent(-96, 3, 5);
		until("the hat taken off", () -> !fashion.getEquipmentBlock(0).hasItem());
		// before keeps the old choice block, since the hide list is rebuilt after the reply and is
		// told apart by identity.
		ChoiceBlock before = fashion.getChoiceBlock(1);
		tapOn((JObject_2) field(fashion, "btn"));
		sent(-96, 4);
		until("what is hidden", () -> fashion.getChoiceBlock(1) != before);
		ChoiceBlock cloth = fashion.getChoiceBlock(1);
		tapOn(cloth);
		until("ticked", cloth::hasSelected);
		tapOn((JObject_2) field(fashion, "btn"));
		sent(-96, 5, 0, 1, 0);
		// The cloth is hidden once a new block sits at index 1 and that block is selected.
		until("the cloth hidden", () -> fashion.getChoiceBlock(1) != cloth && fashion.getChoiceBlock(1).hasSelected());
		// A long press on a worn fashion shows it.
		JObject_2 worn = fashion.getEquipmentBlock(1);
		// The press is held until the info screen appears and only then released, so it counts as
		// a long press.
		GameManage.pointerPressed(worn.getMiddleX(), worn.getMiddleY());
		until("the fashion's info", () -> top() instanceof FashionInfoScreen);
		GameManage.pointerReleased(worn.getMiddleX(), worn.getMiddleY());
		assertEquals("礼服一件黑色礼服。", text(field(top(), "text")));
	}

	@Test
	public void exitClosesTheScreen() {
		open();
		Object[] slots = field(field(field(screen, "bottomArea"), "bar"), "fm");
		// The last entry of the bottom bar closes the screen and brings the map back.
		tapOn((JObject_2) slots[slots.length - 1]);
		until("the map", () -> top() instanceof MapScreenUI);
	}
}
