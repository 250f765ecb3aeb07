package ysj.main;

import static main.GameRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import HD.ui.chat.ChatString;
import HD.ui.map.MapScreenUI;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

import main.GameTestRunner;

import map.MapManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class EnterGameTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void loginReplyEntersTheMapScreen() throws Exception {
		enterMap(getClass());
		// Skips the order byte of the order-1 frame, leaving the two writeUTF fields checked
		// below.
		DataInputStream login = new DataInputStream(new ByteArrayInputStream(sent(1), 1, sent(1).length - 1));
		assertEquals(GameActivity.getSDK().getToken(), login.readUTF());
		assertEquals("player", login.readUTF());
		assertEquals("勇者", MapManage.role.name);
		assertEquals(12, MapManage.role.level);
		assertEquals(1001, MapManage.role.key);
		List<ChatString> lines = field(MapScreenUI.chatWindow, "lines");
		assertTrue(lines.get(lines.size() - 1).toString().contains("勇者"));
	}

	@Test
	public void serverDownGoesBackToLogin() {
		// Nothing was served in this test, so the connection fails.
		GameActivity game = enterGame();
		until("the way back to login", () -> game.isFinishing());
		assertEquals("无法连接游戏服务器", toast());
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(top());
	}
}
