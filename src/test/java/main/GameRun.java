package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telderen.game.d.SDKActivity;

import engineModule.GameCanvas;
import engineModule.Module;

import HD.tool.Config;

import gameserver.GameServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ysj.main.GameActivity;
import ysj.main.MainActivity;

/** Runs the program from its launcher under Robolectric, the way a player would. */
public final class GameRun {
	public static ActivityController<GameActivity> game;
	public static GameServer server;

	/** Starts the stand-in server with the login rule and the scripts that lie beside a test. */
	public static GameServer serve(Class<?> test, String... scripts) {
		StringBuilder s = new StringBuilder(read(GameRun.class, "login.txt"));
		for (String name : scripts) s.append('\n').append(read(test, name));
		// Test runs of other checkouts on this machine may hold the port for a while.
		for (long end = System.currentTimeMillis() + 120000;;) {
			try {
				server = new GameServer(GameServer.PORT, s.toString());
				return server;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) throw new IllegalStateException(e);
				try {
					Thread.sleep(200);
				} catch (InterruptedException i) {
					throw new IllegalStateException(i);
				}
			}
		}
	}

	/** Serves the scripts, enters the game and waits for the map screen. */
	public static GameActivity enterMap(Class<?> test, String... scripts) {
		serve(test, scripts);
		GameActivity a = enterGame();
		until("the map screen", () -> top() instanceof HD.ui.map.MapScreenUI);
		return a;
	}

	private static String read(Class<?> c, String name) {
		try (InputStream in = c.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException("script " + name, e);
		}
	}

	/** Waits for the server to receive a frame starting with these bytes (order first); returns it. */
	public static byte[] sent(int... start) {
		byte[][] found = new byte[1][];
		until("a frame " + Arrays.toString(start), () -> {
			for (byte[] f : server.received()) {
				boolean same = f.length >= start.length;
				for (int i = 0; same && i < start.length; i++) same = f[i] == (byte) start[i];
				if (same) found[0] = f;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A field of an object (of its class or a superclass), whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** SDKActivity, then MainActivity with its login dialog open. */
	public static MainActivity launch() {
		Activity sdk = Robolectric.buildActivity(SDKActivity.class).setup().get();
		Intent next = shadowOf(sdk).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** From the launcher through the login into GameActivity. */
	public static GameActivity enterGame() {
		MainActivity login = launch();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		return follow(login);
	}

	/** Starts the GameActivity that an activity asked for. */
	public static GameActivity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivity.class, next).setup();
		return game.get();
	}

	/**
	 * Follows the game's return to the login in Android's order: the game is paused, the new
	 * MainActivity is created (its login dialog opens), then the game is stopped and destroyed.
	 */
	public static MainActivity backToLogin() {
		until("the return to login", () -> game.get().isFinishing());
		Intent next = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		game.pause();
		MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		game.stop().destroy();
		return login;
	}

	public static AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (running the UI thread's messages) until cond holds, for at most 10 s. */
	public static void until(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The module on top of the stack, or null. */
	public static Module top() {
		return GameManage.modules.isEmpty() ? null : GameManage.modules.lastElement();
	}

	public static boolean holds(Module m) {
		return GameManage.modules.contains(m);
	}

	/** How many pixels of the colour (0xRRGGBB) the GameCanvas last showed in the rectangle. */
	public static int pixels(int rgb, int x, int y, int w, int h) {
		View canvas = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		Bitmap frame = ((GameCanvas) canvas).getFrame();
		int n = 0;
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((frame.getPixel(i, j) & 0xffffff) == rgb) n++;
		return n;
	}

	/** A tap at a logical point, as the GameCanvas passes it on. */
	public static void tap(int x, int y) {
		GameManage.pointerPressed(x, y);
		GameManage.pointerReleased(x, y);
	}

	/** Taps the middle of o once a paint has placed it and input is open. */
	public static void tapOn(JObject.JObject_2 o) {
		until("a place for " + o, () -> o.getTop() > 0 && !Config.isLockScreen());
		tap(o.getMiddleX(), o.getMiddleY());
	}

	/** A CString's text without its colour codes and line breaks ("" for none). */
	public static String text(Object cstring) {
		StringBuilder s = new StringBuilder();
		if (cstring != null)
			for (java.util.Vector<?> line : (java.util.Vector<java.util.Vector<?>>) field(cstring, "lines"))
				for (Object run : line)
					s.append((String) field(run, "text"));
		return s.toString();
	}

	/** Ends the game and clears what the program keeps between runs. */
	public static void end() {
		if (game != null && !game.get().isDestroyed()) game.pause().stop().destroy();
		game = null;
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		server = null;
		GameManage.modules.clear();
		GameManage.pending.clear();
		GameManage.reset = false;
		Config.UnlockScreen();
	}
}
