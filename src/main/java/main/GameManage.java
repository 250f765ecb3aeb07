package main;

import HD.tool.Config;
import HD.ui.chat.ChatWindow;
import HD.ui.map.MapScreenUI;

import android.content.res.AssetManager;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.lcdui.Image;

import netPack.NetClient;

import ysj.main.GameActivity;

/**
 * The module stack and the game loop's work. Changes to the stack and input are queued from any
 * thread and take effect on the game loop. Only the top module gets input; every module runs and
 * paints, bottom to top.
 */
public class GameManage {
	/** Set when the player logged in again: the game restarts at the login. */
	public static boolean reset;

	public static AssetManager assets;

	/** The connection to the game server, once the game is entered. */
	public static NetClient net;

	static final Vector<Module> modules = new Vector<Module>();
	static final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();

	/** Pushes m and calls its createRes(); null pops and ends the top module. */
	public static void loadModule(final Module m) {
		pending.add(new Runnable() {
			public void run() {
				if (m == null) {
					if (!modules.isEmpty()) modules.remove(modules.size() - 1).end();
				} else {
					modules.add(m);
					m.createRes();
				}
			}
		});
	}

	/** Removes m wherever it is on the stack and ends it. */
	public static void remove(final Module m) {
		pending.add(new Runnable() {
			public void run() {
				if (modules.remove(m)) m.end();
			}
		});
	}

	public static void pointerPressed(final int x, final int y) {
		pending.add(new Runnable() {
			public void run() {
				Module top = top();
				if (top != null) top.pointerPressed(x, y);
			}
		});
	}

	public static void pointerReleased(final int x, final int y) {
		pending.add(new Runnable() {
			public void run() {
				Module top = top();
				if (top != null) top.pointerReleased(x, y);
			}
		});
	}

	public static void pointerDragged(final int x, final int y) {
		pending.add(new Runnable() {
			public void run() {
				Module top = top();
				if (top != null) top.pointerDragged(x, y);
			}
		});
	}

	/** The top module, or none while the screen is locked or the stack is empty. */
	private static Module top() {
		return Config.isLockScreen() || modules.isEmpty() ? null : modules.lastElement();
	}

	/** One tick of the game loop. */
	public static void run() {
		if (reset) {
			reset = false;
			pending.clear();
			while (!modules.isEmpty()) modules.remove(modules.size() - 1).end();
			Config.UnlockScreen();
			if (net != null) net.close();
			net = null;
			MapScreenUI.chatWindow = new ChatWindow();
			GameActivity.backToLogin();
			return;
		}
		applyPending();
		if (net != null) {
			net.dispatch();
			applyPending();
		}
		for (Module m : modules.toArray(new Module[0])) m.run();
	}

	private static void applyPending() {
		Runnable r;
		while ((r = pending.poll()) != null) r.run();
	}

	public static void paint(javax.microedition.lcdui.Graphics g) {
		for (Module m : modules.toArray(new Module[0])) m.paint(g);
		if (Config.isLockScreen()) {
			// The wait overlay while a request is on its way.
			g.setAlphaColor(0x80000000);
			g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		}
	}

	/** A blank, transparent, mutable image. */
	public static Image shadeImage(int w, int h) {
		return Image.createImage(w, h);
	}

	/** A file shipped in the assets. */
	public static InputStream getLocalResourceAsStream(String name) throws IOException {
		return assets.open(name);
	}
}
