package main;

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

	/** Ends the game and clears what the program keeps between runs. */
	public static void end() {
		if (game != null && !game.get().isDestroyed()) game.pause().stop().destroy();
		game = null;
		GameManage.modules.clear();
		GameManage.pending.clear();
		GameManage.reset = false;
		Config.UnlockScreen();
	}
}
