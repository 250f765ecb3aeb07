/*
 * Checks the simple battle screen end to end. Each test enters the map with its own server script,
 * and the fake server then pushes order 109 with START's two sides. The test waits until the
 * battle screen is on top and unlocked, and then works on its private fields and buttons. One test
 * runs a whole battle back to the map and checks the rewards in the chat. The other checks that a
 * failed escape keeps the same battle going.
 */
package HD.battle.easybattle;

import static main.GameRun.*;
import static org.junit.Assert.*;

import HD.battle.data.BattleRoleData;
import HD.battle.easybattle.ui.MemberList;
import HD.tool.Config;
import HD.ui.map.MapScreenUI;
import HD.ui.object.button.JButton;

import java.util.List;
import java.util.Map;

import main.GameManage;
import main.GameTestRunner;

import map.MapManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class EasyBattleScreenTest {
	/** The battle's start: the player (1001) on side 1, two foes on side 0. */
	static final String START = "reply 109 byte 0 byte 3 int 1001 utf 勇者 short 12 byte 1"
			+ " int 9001 utf 山贼 short 10 byte 0 int 9002 utf 野狼 short 8 byte 0";

	@After
	public void tearDown() {
		// Ends the game after every test, so each test starts from a fresh map.
		end();
	}

	private EasyBattleScreen start(String script) throws Exception {
		enterMap(getClass(), script);
		server.push(START);
		// Waiting for the unlock as well keeps taps and field reads from running while the screen
		// is still busy.
		until("the battle", () -> top() instanceof EasyBattleScreen && !Config.isLockScreen());
		return (EasyBattleScreen) top();
	}

	@Test
	public void battleShowsBothSidesRunsRoundsAndEndsOnTheMap() throws Exception {
		EasyBattleScreen battle = start("battle.txt");
		assertSame(battle, MapManage.easyBattleScreen);
		// Reads the battle's two member lists by field name. Side 0 holds the player, and side 1
		// holds both foes.
		MemberList[] sides = field(field(battle, "easyBattle"), "sides");
		List<BattleRoleData> left = field(sides[0], "members"), right = field(sides[1], "members");
		assertEquals("勇者", left.get(0).getName());
		assertEquals(2, right.size());
		// Order 110 is expected once the battle starts; battle.txt then carries it through its
		// rounds.
		sent(110);
		until("the map", () -> top() instanceof MapScreenUI);
		// The end-of-battle order must go out before the rewards show in the chat window.
		sent(111, -11, 1);
		String chat = field(MapScreenUI.chatWindow, "lines").toString();
		assertTrue(chat, chat.contains("获得经验值120点") && chat.contains("金疮药] x3") && chat.contains("获得声望值15点"));
		assertNull(MapManage.easyBattleScreen);
		Map<String, ?> replies = field(GameManage.net, "replies");
		// After the battle ends, no reply may still wait on orders 111 or 208. A stale one would
		// catch the next battle's messages.
		assertFalse(replies.containsKey("111") || replies.containsKey("208"));
	}

	@Test
	public void failedEscapeLetsTheBattleGoOn() throws Exception {
		EasyBattleScreen battle = start("escape.txt");
		JButton escape = field(battle, "escapeBtn");
		// The button's top stays at 0 until it is laid out, and a tap before that would miss it.
		until("the escape button", () -> escape.getTop() > 0);
		tap(escape.getMiddleX(), escape.getMiddleY());
		sent(111, 2);
		until("the failed escape", () -> "逃跑失败".equals(toast()));
		assertSame(battle, top());
		// After the failed escape, the screen resets its escape flag to 0, so the player can try
		// again.
		assertEquals((byte) 0, (byte) field(battle, "escape"));
	}
}
