/*
 * Exercises the laboratory reached from the map's top bar. open enters the map once with scripts,
 * taps the second top button, then switches to one of four tabs through the bottom bar and waits
 * for that tab's screen class. lab keeps the base screen across calls, so later open calls in a
 * test only switch tabs. The file's own tapOn takes precedence over the statically imported one;
 * it waits for unlocked input and a short pause before tapping. confirm, pick, row, codes, report,
 * closePlate and explained wrap the common steps of choosing rows, answering questions and reading
 * reports or explanations.
 */
package HD.screen.laboratory;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.screen.MercenaryInfoScreen;
import HD.screen.RequestScreen;
import HD.screen.laboratory.screen.LaboratoryBaseScreen;
import HD.screen.newtype.ProgressScreen;
import HD.tool.Config;
import HD.ui.ExplainInfoScreen;
import HD.ui.ExplainScreen;
import HD.ui.RoleRect;
import HD.ui.SacrificeMercenaryRect;
import HD.ui.map.MapScreenUI;
import HD.ui.map.topbutton.TopBtn;
import HD.ui.map.topbutton.TopButtonLaboratory;

import JObject.JList;
import JObject.JObject_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.GameManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The laboratory's jobs against the stand-in's script lab.txt. */
@RunWith(main.GameTestRunner.class)
public class LaboratoryTest {
	/**
	 * Null until the first open; later open calls only switch tabs.
	 */
	private LaboratoryBaseScreen lab;
	/**
	 * Read by open only on its first call, so a test must replace it before calling open, as the
	 * few-templates test does.
	 */
	private String[] scripts = { "lab.txt" };

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void theButtonOpensTheCreateTabWithTemplatesAndAdmittedMercenaries() throws InterruptedException {
		Object create = open(0);
		// codes reads the code of each row in list order.
		assertEquals(List.of(1, 2), codes(field(create, "mercenaryListPlate")));
		// A scroll that ends on the row it started on picks nothing; nor does a press that slid
		// off the list sideways, then a press beside the list that slid onto the row.
		JList list = field(field(create, "mercenaryListPlate"), "list");
		JObject_2 row = list.elementAt(0);
		// beside is 8 pixels left of the list's left edge, just outside the list.
		int x = row.getMiddleX(), y = row.getMiddleY(), beside = list.getLeft() - 8;
		GameManage.pointerPressed(x, y);
		GameManage.pointerDragged(x, y + 30);
		GameManage.pointerDragged(x, y);
		GameManage.pointerReleased(x, y);
		GameManage.pointerPressed(x, y);
		GameManage.pointerDragged(beside, y);
		GameManage.pointerReleased(beside, y);
		GameManage.pointerPressed(beside, y);
		GameManage.pointerDragged(x, y);
		GameManage.pointerReleased(x, y);
		// The pause gives any pick the gestures might have made time to arrive before the material
		// panel's player is checked to be null.
		Thread.sleep(300);
		assertNull(field(field(field(create, "createPanel"), "materialPanel"), "player"));
		Vector<RoleRect> slots = field(field(field(create, "createPanel"), "homunculusListPanel"), "render");
		// The seven template slots hold the ids 31000 to 31006 in order.
		for (int i = 0; i < 7; i++)
			assertEquals(31000 + i, slots.get(i).getData().getId());
	}

	@Test
	public void createShowsPriceThenReportsTheNewHomunculusAndMissingMaterials() {
		Object create = open(0);
		Object panel = field(create, "createPanel");
		pick(field(create, "mercenaryListPlate"), 0);
		sent(-109, 12, 0, 0, 0, 1);
		Object btn = field(panel, "createBtn");
		until("the price", () -> field(btn, "price") != null);
		Object[] souls = field(field(panel, "materialPanel"), "souls");
		assertEquals("铁矿", ((HD.ui.pack.ItemBlock) souls[0]).getProp().getName());
		assertEquals("齿轮", ((HD.ui.pack.ItemBlock) souls[2]).getProp().getName());
		// first keeps the first price object, so the second pick is seen once price refers to
		// another object.
		Object first = field(btn, "price");
		pick(field(create, "mercenaryListPlate"), 1);
		until("the second price", () -> field(btn, "price") != first);
		// Switching picks must clear the third material block, and picking the first again must
		// fill it.
		assertFalse("the first pick's third material is gone", ((HD.ui.pack.ItemBlock) souls[2]).hasItem());
		pick(field(create, "mercenaryListPlate"), 0);
		until("the first price again", () -> ((HD.ui.pack.ItemBlock) souls[2]).hasItem());
		Vector<RoleRect> slots = field(field(panel, "homunculusListPanel"), "render");
		assertTrue(slots.get(0).islight());
		confirm(btn);
		until("the progress", () -> top() instanceof ProgressScreen);
		sent(-109, 13, 0, 0, 0, 1);
		HomunclusAbrosbResultInfoScreen report = report();
		assertEquals("见习剑士", ((Mercenary) field(report, "oldMercenary")).getName());
		sent(-103, 0, 0, 35, 41);
		sent(-102);
		closePlate(report);
		// ready is awaited after the report closes, so the next pick is not tapped while the lab
		// is still locked.
		ready();
		pick(field(create, "mercenaryListPlate"), 1);
		until("the price", () -> field(btn, "price") != null);
		confirm(btn);
		until("the message", () -> "材料不足".equals(toast()));
	}

	@Test
	public void fewerThanSevenTemplatesLeaveEmptySlotsThatTapsAndPicksPassBy() {
		// Set before open, because open reads scripts only on its first call.
		scripts = new String[] { "few.txt", "lab.txt" };
		Object create = open(0);
		Object panel = field(create, "createPanel");
		Vector<RoleRect> slots = field(field(panel, "homunculusListPanel"), "render");
		assertEquals(31000, slots.get(0).getData().getId());
		assertNull(slots.get(1).getData());
		// Slot 1 has no data, and slot 6 is tapped with the test going on afterwards.
		tapOn(slots.get(6));
		// 精英骑士 is a 骑士: no listed template matches.
		pick(field(create, "mercenaryListPlate"), 1);
		sent(-109, 12, 0, 0, 0, 2);
		until("the price", () -> field(field(panel, "createBtn"), "price") != null);
		assertFalse(slots.get(0).islight());
	}

	@Test
	public void aTemplateShowsItsStatusAndSkillsWithTheirExplanations() {
		Object panel = field(open(0), "createPanel");
		Vector<RoleRect> slots = field(field(panel, "homunculusListPanel"), "render");
		tapOn(slots.get(2));
		until("the mercenary info", () -> top() instanceof MercenaryInfoScreen);
		Object context = field(top(), "context");
		Object[] rows = field(field(context, "statusPanel"), "components");
		assertEquals("14", text(field(rows[0], "value")));
		tapOn((JObject_2) rows[0]);
		assertEquals("力量力量影响物理攻击力和负重。", explained());
		Object skills = field(context, "skillPanel");
		tapOn(((HD.ui.statusarea.InfoPanel) skills).getTitleButton());
		JList list = field(skills, "list");
		// The skills arrive after the tab's title is tapped, so their count is awaited.
		until("the skills", () -> list.size() == 3);
		tapOn(list.elementAt(0));
		assertEquals("连射对单个敌人连续射击两次。", explained());
	}

	@Test
	public void absorbPricesAddsACoreAndReportsOrRefuses() {
		Object absorb = open(1);
		assertEquals(List.of(4, 5), codes(field(absorb, "homunculusListPlate")));
		assertEquals(List.of(1, 2, 3), codes(field(absorb, "materialListPlate")));
		pick(field(absorb, "homunculusListPlate"), 0);
		pick(field(absorb, "materialListPlate"), 2);
		sent(-109, 0, 0, 0, 0, 4, 0, 0, 0, 3);
		Object plate = field(absorb, "operatePlate");
		Object btn = field(plate, "abrosbButton");
		until("the price", () -> field(btn, "price") != null);
		// Each growth row shows a range as text.
		Object[] rows = field(field(plate, "stateArea"), "growthValues");
		assertEquals("24 ~ 28", text(field(rows[0], "growthValue")));
		// The core block asks a question too; confirming it adds the core.
		confirm(field(plate, "coreBlock"));
		sent(-109, 5, 0, 0, 0, 3);
		until("the core", () -> ((HD.ui.pack.ItemBlock) field(plate, "coreBlock")).hasItem());
		// Only the start of the range is compared once the core is in.
		until("the range with the core", () -> text(field(rows[0], "growthValue")).startsWith("28 "));
		confirm(btn);
		// The same button is confirmed twice: the first time ends in the refusal toast, the second
		// in a report.
		until("the message", () -> "该佣兵不可被吸收".equals(toast()));
		confirm(btn);
		assertEquals(4, ((Mercenary) field(report(), "oldMercenary")).getCode());
		byte[] absorbed = sent(-109, 1, 0, 0, 0, 4, 0, 0, 0, 3);
		// The byte after the matched ten-byte prefix is checked too.
		assertEquals(1, absorbed[10]);
	}

	@Test
	public void resetShowsTheCandidateGrowthKeepsItOnAcceptOnly() {
		Object reset = open(2);
		Object list = field(reset, "mercenaryListPlate");
		pick(list, 0);
		sent(-109, 8, 0, 0, 0, 4);
		Object area = field(reset, "reshapeArea");
		Object btn = field(area, "reshapeButton");
		until("the price", () -> field(btn, "currenyIcon") != null);
		confirm(btn);
		sent(-109, 2, 0, 0, 0, 4);
		until("the candidate", () -> field(field(reset, "growingPanel"), "laterNumber") != null);
		until("the popup", () -> top() == field(area, "requestScreen"));
		// Cancelling must leave the growth at 15, while the later accept raises it to 20.
		tapOn(field(field(top(), "request"), "cancelBtn"));
		sent(-109, 3, 0, 0, 0, 0, 4);
		until("the popup closed", () -> field(area, "requestMercenary") == null);
		assertEquals(15, row(list, 0).getGrowthStr());
		confirm(btn);
		until("the popup", () -> top() == field(area, "requestScreen"));
		tapOn(field(field(top(), "request"), "confirmBtn"));
		// Accepting raises a second question, which also has to be confirmed.
		until("the second question", () -> top() instanceof RequestScreen);
		tapOn(field(top(), "confirmBtn"));
		until("the message", () -> "改造成功！".equals(toast()));
		assertEquals(20, row(list, 0).getGrowthStr());
	}

	@Test
	public void redevelopMovesSkillsWithinTheLimitUploadsAndResets() {
		Object redevelop = open(3);
		pick(field(redevelop, "mercenaryListPlate"), 0);
		Object area = field(redevelop, "skillArea");
		JList left = field(field(area, "leftSkillPanel"), "list"), right = field(field(area, "rightSkillPanel"), "list");
		// One skill is fitted on the left and two are free on the right.
		until("the skills", () -> left.size() == 1 && right.size() == 2);
		tapOn(right.elementAt(0));
		until("a skill moved", () -> left.size() == 2);
		// A second move is refused once the limit is reached, so the right list keeps one skill.
		tapOn(right.elementAt(0));
		until("the message", () -> "可装配技能数量已满".equals(toast()));
		assertEquals(1, right.size());
		Object role = field(redevelop, "rolePanel");
		confirm(field(role, "redevelopBtn"));
		// The whole redevelop frame is compared, not just its first bytes.
		assertArrayEquals(new byte[] { -109, 10, 0, 0, 0, 4, 0, 0, 0, 2, 0, 0, 13, -83, 0, 0, 13, -82 }, sent(-109, 10));
		until("the message", () -> "人造人调校完成".equals(toast()));
		// After the reply the left list goes back to the loadout the server holds.
		until("the server's loadout", () -> left.size() == 1);
		tapOn(right.elementAt(0));
		until("a skill moved", () -> left.size() == 2);
		// Reset restores the loadout the server holds, undoing the move made just before.
		confirm(field(role, "resetBtn"));
		until("the server's loadout", () -> left.size() == 1 && right.size() == 2);
	}

	@Test
	public void adjustingWithoutTheSkillListChangesNothing() {
		Object redevelop = open(3);
		pick(field(redevelop, "mercenaryListPlate"), 1);
		until("the failure", () -> "操作失败".equals(toast()));
		confirm(field(field(redevelop, "rolePanel"), "redevelopBtn"));
		until("the message", () -> "未作任何改变，无需调整".equals(toast()));
	}

	@Test
	public void eachTabExplainsItselfAndExitSendsLeave() {
		open(0);
		// One key per tab, in the order open(0) to open(3), each looked for in that tab's help
		// text.
		String[] keys = { "选择一名佣兵", "吸收后", "重塑它的成长值", "左侧为已装配的技能" };
		for (int i = 0; i < 4; i++) {
			Object screen = open(i);
			Vector<JObject_2> buttons = field(field(screen, "btnArea"), "buttons");
			tapOn(buttons.get(0));
			until("the explanation", () -> top() instanceof ExplainScreen);
			assertTrue(text(field(top(), "text")).contains(keys[i]));
			tap(480, 270);
			until("back", () -> top() == lab);
		}
		// Entry 4 of the bottom bar is the exit.
		tab(4);
		sent(-84);
		// The map must be on top and lab no longer held.
		until("the map", () -> top() instanceof MapScreenUI && !holds(lab));
	}

	/** Opens the laboratory from the map (once), switches to tab i and waits for its data. */
	private Object open(int i) {
		if (lab == null) {
			enterMap(getClass(), scripts);
			TopBtn[] bar = field(top(), "topBar");
			assertTrue(bar[1] instanceof TopButtonLaboratory);
			tapOn(bar[1]);
			until("the laboratory", () -> top() instanceof LaboratoryBaseScreen);
			lab = (LaboratoryBaseScreen) top();
		}
		ready();
		// Tab 0 is awaited without a tap.
		if (i > 0) tab(i);
		// Indexed by i, so i must be 0 to 3; any other value throws.
		Class<?> type = new Class<?>[] { HD.screen.laboratory.screen.CreateHomunculusScreen.class,
				HD.screen.laboratory.screen.HomunculusAbrosbScreen.class,
				HD.screen.laboratory.screen.HomunculusResetScreen.class,
				HD.screen.laboratory.screen.HomunculusRedevelopScreen.class }[i];
		until("the tab", () -> type.isInstance(field(lab, "screen")));
		// ready is awaited again, as the new tab's data comes after the switch.
		ready();
		return field(lab, "screen");
	}

	private void tab(int i) {
		Object[] slots = field(field(field(lab, "bottomArea"), "bar"), "fm");
		tapOn((JObject_2) slots[i]);
	}

	/** Waits until input reaches the laboratory. */
	private void ready() {
		until("the laboratory ready", () -> !Config.isLockScreen() && field(lab, "later") == null);
	}

	/** Taps the middle of o once the screen takes input and o has been placed. */
	private static void tapOn(Object o) {
		// Waits for unlocked input, then pauses 100 ms before tapping; an interrupt is rethrown as
		// an unchecked exception.
		until("input", () -> !Config.isLockScreen());
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Any object that is not a JObject_2 fails here with a ClassCastException.
		tap(((JObject_2) o).getMiddleX(), ((JObject_2) o).getMiddleY());
	}

	/** Taps o, then the confirm button of the question it asks (a RequestScreen). */
	private static void confirm(Object o) {
		tapOn(o);
		until("the question", () -> top() instanceof RequestScreen);
		tapOn(field(top(), "confirmBtn"));
	}

	private static void pick(Object plate, int row) {
		JList list = field(plate, "list");
		// The list fills from a reply, so it must hold more than row entries before the tap.
		until("the rows", () -> list.size() > row);
		tapOn(list.elementAt(row));
	}

	private static Mercenary row(Object plate, int row) {
		// The rows are SacrificeMercenaryRect, whose data is the mercenary.
		return ((SacrificeMercenaryRect) ((JList) field(plate, "list")).elementAt(row)).getData();
	}

	private static List<Integer> codes(Object plate) {
		List<Integer> codes = new ArrayList<Integer>();
		for (Object o : ((JList) field(plate, "list")).getOptions())
			codes.add(((SacrificeMercenaryRect) o).getData().getCode());
		return codes;
	}

	/** The report on top, once its unit has come (Leader). */
	private static HomunclusAbrosbResultInfoScreen report() {
		until("the report", () -> top() instanceof HomunclusAbrosbResultInfoScreen);
		HomunclusAbrosbResultInfoScreen r = (HomunclusAbrosbResultInfoScreen) top();
		// The leader's info comes after the report appears, so it is awaited before its name is
		// checked.
		until("its unit", () -> field(field(r, "leader"), "info") != null);
		assertEquals("机甲剑士", ((Player) field(field(r, "leader"), "info")).getName());
		return r;
	}

	private static void closePlate(Object module) {
		Vector<JObject_2> buttons = field(field(module, "plate"), "buttons");
		tapOn(buttons.get(0));
		// The module counts as closed once it is no longer held.
		until("closed", () -> !holds((engineModule.Module) module));
	}

	/** The title and text of the explanation on top, then closes it. */
	private static String explained() {
		until("an explanation", () -> top() instanceof ExplainInfoScreen);
		String s = text(field(top(), "text"));
		// The explanation is closed before its text is returned, so the caller finds the screen
		// below on top.
		tap(480, 270);
		return s;
	}
}
