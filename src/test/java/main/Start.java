package main;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import engineModule.GameCanvas;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import ysj.main.GameActivity;
import ysj.main.MainActivity;

/**
 * The program's start (README): the stand-in server with stubs/demo.txt, then the launcher under
 * Robolectric, its host. Logs in through the sign-in stand-in, enters the game and saves what the
 * GameCanvas shows as target/start.png; then taps where -Dtaps says, saving target/start-N.png after each.
 */
@RunWith(GameTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String script = new String(Files.readAllBytes(Paths.get("stubs/demo.txt")), StandardCharsets.UTF_8);
		GameRun.server = new GameServer(GameServer.PORT, script);
		MainActivity login = GameRun.launch();
		GameRun.click(GameRun.dialog(), DialogInterface.BUTTON_POSITIVE);
		System.out.println("login: " + GameRun.toast());
		GameActivity game = GameRun.follow(login);
		GameRun.until("the map screen", () -> GameRun.top() != null);
		Thread.sleep(500);
		System.out.println("screen: " + GameRun.top().getClass().getName());
		GameCanvas canvas = (GameCanvas) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		save(canvas, "target/start.png");
		// The player's taps: -Dtaps="x,y x,y ..." in logical coordinates (960 x 540).
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		for (int i = 0; i < taps.length; i++) {
			if (taps[i].isEmpty()) continue;
			String[] xy = taps[i].split(",");
			int toasts = ShadowToast.shownToastCount();
			GameRun.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			Thread.sleep(1500);
			GameRun.idle();
			System.out.println("tap " + taps[i] + " -> " + GameRun.top().getClass().getName()
					+ (ShadowToast.shownToastCount() > toasts ? ", message: " + ShadowToast.getTextOfLatestToast() : ""));
			save(canvas, "target/start-" + (i + 1) + ".png");
		}
		GameRun.end();
	}

	private static void save(GameCanvas canvas, String name) throws Exception {
		File png = new File(name);
		try (FileOutputStream out = new FileOutputStream(png)) {
			canvas.getFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + png.getAbsolutePath());
	}
}
