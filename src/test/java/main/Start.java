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

import ysj.main.GameActivity;
import ysj.main.MainActivity;

/**
 * The program's start (README): the stand-in server with stubs/demo.txt, then the launcher under
 * Robolectric, its host. Logs in through the sign-in stand-in, enters the game and saves what the
 * GameCanvas shows as target/start.png.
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
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			canvas.getFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + png.getAbsolutePath());
		GameRun.end();
	}
}
