/*
 * Calls the action of three VIP function objects directly, as their panel would, and checks what
 * follows: two rounds of use on the one-key-use screen, the names in the soul change list and the
 * auto-sell frame. count tallies the frames in server.received() by their first two bytes, to see
 * how often the pack was requested and how many use frames went out.
 */
package HD.screen.newtype;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.screen.newtype.vipfunction.AutoSellFunction;
import HD.screen.newtype.vipfunction.OneKeyUseCoinFunction;
import HD.screen.newtype.vipfunction.SoulChangeFunction;
import HD.tool.Config;
import HD.ui.RoleRect;

import JObject.JList;
import JObject.JObject_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The VIP function buttons, pressed the way their panel would: their action(). */
@RunWith(main.GameTestRunner.class)
public class VipFunctionTest {

	@After
	public void tearDown() {
		end();
	}


	/** How many frames of that order and sub-order the server received. */
	private static long count(int order, int sub) {
		// A negative sub matches any second byte; order is cast to byte so that negative orders
		// compare correctly with the frame's first byte.
		return server.received().stream().filter(f -> f[0] == (byte) order && (sub < 0 || f[1] == sub)).count();
	}

	@Test
	public void oneKeyUseSpendsTheChosenAmountOfATokenThenAsksForThePackAgain() {
		enterMap(getClass(), "vip.txt");
		new OneKeyUseCoinFunction().action();
		until("the tokens", () -> top() instanceof OneKeyUseCoinScreen && !Config.isLockScreen());
		OneKeyUseCoinScreen screen = (OneKeyUseCoinScreen) top();
		JList tokens = field(field(screen, "center"), "propList");
		assertEquals(2, tokens.size()); // side 4's summon tokens only
		JObject_2[] types = field(field(screen, "typeSelectPlate"), "cc");
		// An x above zero shows that the type buttons have been laid out, so the taps land on
		// them.
		until("the screen shown", () -> types[1].x > 0);
		tapOn(types[1]);
		tapOn(types[4]);
		for (int round = 1; round <= 2; round++) {
			until("the tokens shown", () -> tokens.elementAt(0).x > 0);
			tapOn(tokens.elementAt(0));
			until("the amount", () -> top().getClass().getSimpleName().equals("UseScreen"));
			Object plate = field(top(), "plate");
			JObject_2 plus = field(field(plate, "amountSlip"), "plus");
			until("its first paint", () -> plus.x > 0);
			// plus is tapped twice in the first round only.
			for (int i = 1; round == 1 && i < 3; i++)
				tapOn(plus);
			tapOn(field(plate, "confirmBtn"));
			// Each round asks for the pack once more on top of the earlier requests, so round r
			// waits for r + 1 frames of order 41.
			int asked = round + 1;
			until("the pack asked again", () -> count(41, -1) == asked && top() == screen && !Config.isLockScreen());
		}
		// three uses of token 9002 with types 首领 and 神 ticked succeed, the fourth finds the queue full
		sent(96, 4, 0, 0, 0x23, 0x2a, 0, 1, 0, 0, 1, 0);
		// Four use frames in all must have been sent, after the two rounds.
		assertEquals(4, count(96, 4));
		assertEquals("佣兵队列已满", toast());
	}

	@Test
	public void soulChangeListsTheMercenaries() {
		enterMap(getClass(), "vip.txt");
		new SoulChangeFunction().action();
		until("the screen", () -> top() instanceof SoulChangeScreen);
		JList list = field(field(top(), "context"), "list");
		// The list fills from a reply, so its size is awaited before the names are read.
		until("the list", () -> list.size() == 3);
		List<String> names = new ArrayList<String>();
		for (Object rect : list.getOptions())
			names.add(((RoleRect) rect).getData().getName());
		assertEquals(Arrays.asList("阿尔", "卡洛", "黛西"), names);
	}

	@Test
	public void autoSellSendsItsOrder() {
		enterMap(getClass());
		new AutoSellFunction().action();
		sent(96, 5);
	}
}
