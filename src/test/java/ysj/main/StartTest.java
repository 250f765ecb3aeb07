/*
 * Drives the launcher, its login dialog, GameActivity and the SDK through Robolectric, with the
 * login rule served before each test and everything ended after it. The tests check the toast each
 * dialog choice gives and that the game loop ticks a loaded module. They also check the exit
 * dialog on the back key and payment answers. After returns to login, the next game must get a new
 * token, its own user-centre icon and only its own chat line.
 */
package ysj.main;

import static main.GameRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import HD.ui.map.MapScreenUI;

import engineModule.GameCanvas;
import engineModule.Module;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import main.GameTestRunner;

import ysj.sdk.PayInfo;

@RunWith(GameTestRunner.class)
public class StartTest {

	@Before
	public void serveLogin() {
		// The server must be up before any launch; tearDown's end() closes it again.
		serve(getClass());
	}

	@After
	public void tearDown() {
		end();
	}

	/** A module that counts the ticks it gets. */
	static class Ticks extends Module {
		/**
		 * Incremented by run from the game loop and read by the test's until checks.
		 */
		final AtomicInteger runs = new AtomicInteger();

		public void run() {
			runs.incrementAndGet();
		}

		public void paint(Graphics g) {
		}
	}

	@Test
	public void launchLogsInAndShowsTheRunningGameCanvas() {
		MainActivity login = launch();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("登陆成功", toast());
		GameActivity game = follow(login);
		assertTrue(login.isFinishing());
		View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof GameCanvas);
		Ticks t = new Ticks();
		GameManage.loadModule(t);
		// More than two ticks shows the loop keeps calling run, not only once.
		until("the loop to run the module", () -> t.runs.get() > 2);
	}

	@Test
	public void cancelledLoginStaysAtLoginAndCanRetry() {
		MainActivity login = launch();
		AlertDialog first = dialog();
		click(first, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("登陆取消", toast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// The retry button is the second child of the login layout's root view.
		Button again = (Button) ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		again.performClick();
		AlertDialog second = dialog();
		assertNotSame(first, second);
		click(second, DialogInterface.BUTTON_POSITIVE);
		assertEquals("登陆成功", toast());
		assertNotNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void theGameAfterAReturnToLoginKeepsTheSdkAndStartsClean() throws Exception {
		GameActivity first = enterGame();
		String token = GameActivity.getSDK().getToken();
		// The user centre asks twice; confirming both logs out, and the SDK then reports a
		// different token.
		userCentreIcon(first).performClick();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("注销成功", toast());
		assertNotEquals("the new login's token", token, GameActivity.getSDK().getToken());
		MainActivity login = backToLogin();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		GameActivity second = follow(login);
		until("the second game's map", () -> top() instanceof MapScreenUI);
		Button icon = userCentreIcon(second);
		assertNotNull("the user-centre icon in the next game", icon);
		icon.performClick();
		assertEquals("注销", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);

		// Closing the server sends the second game back to login, which backToLogin waits for;
		// serve then starts a new server before the third login.
		server.close();
		login = backToLogin();
		serve(getClass());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		GameActivity third = follow(login);
		until("the third game's map", () -> top() instanceof MapScreenUI);
		third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = dialog();
		assertTrue("the exit dialog", exit.isShowing());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(third.isFinishing());
		GameActivity.getSDK().onPay(payInfo(), third);
		assertEquals("支付失败", toast());
		// One line in the chat window means nothing from the two earlier games carried over.
		assertEquals("only this game's welcome", 1, ((java.util.List<?>) field(MapScreenUI.chatWindow, "lines")).size());
	}

	@Test
	public void backKeyAsksToExitAndCancelKeepsPlaying() {
		GameActivity game = enterGame();
		Ticks t = new Ticks();
		GameManage.loadModule(t);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = dialog();
		assertTrue(exit.isShowing());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		int seen = t.runs.get();
		until("the loop to go on", () -> t.runs.get() > seen + 2);
	}

	@Test
	public void payAfterLoginIsAnsweredUnpaid() {
		GameActivity game = enterGame();
		GameActivity.getSDK().onPay(payInfo(), game);
		assertEquals("支付失败", toast());
	}

	@Test
	public void roleDataForAServerNotListedEndsWithoutAnError() throws Exception {
		GameActivity game = enterGame();
		AtomicReference<Throwable> thrown = new AtomicReference<>();
		// A default handler records any uncaught exception thrown on any thread during the call
		// and the wait; the earlier handler comes back in finally, even if the call throws.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.set(e));
		try {
			GameActivity.getSDK().onCreateRole("no such server", MapManage.role, game);
			// Leaves time for work started by the call to fail before the check.
			Thread.sleep(500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNull(thrown.get());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		enterGame();
		GameActivity a = game.get();
		assertNotNull(userCentreIcon(a));
		game.pause();
		assertNull("pause closes the user centre", userCentreIcon(a));
		game.resume();
		assertNotNull("resume restores it", userCentreIcon(a));
		game.pause().stop().destroy();
		assertNull(userCentreIcon(a));
		PayInfo pay = new PayInfo();
		// A bare request with only info set, sent after destroy.
		pay.info = new String[] { "" };
		GameActivity.getSDK().onPay(pay, a);
		assertNotEquals("after destroy the SDK is gone: no payment", "支付失败", toast());
	}

	/**
	 * A complete payment request; the tests expect the same failure toast whenever it is paid
	 * after login.
	 */
	private static PayInfo payInfo() {
		PayInfo pay = new PayInfo();
		pay.cargoName = "1";
		pay.explain = "gems";
		pay.payOrder = "42";
		pay.price = 600;
		pay.serviceCode = 1;
		pay.info = new String[] { "" };
		return pay;
	}

	private static Button userCentreIcon(GameActivity game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		// The user-centre icon is looked for as the first Button directly under the content view;
		// the method returns null when none is attached.
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof Button) return (Button) content.getChildAt(i);
		return null;
	}
}
