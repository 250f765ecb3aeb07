package main;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import engineModule.GameCanvas;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

import ysj.main.GameActivity;
import ysj.main.MainActivity;

/**
 * The program's start (README): the launcher under Robolectric, its host. Logs in through the
 * sign-in stand-in, enters the game and saves what the GameCanvas shows as target/start.png.
 */
@RunWith(GameTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity login = GameRun.launch();
		GameRun.click(GameRun.dialog(), DialogInterface.BUTTON_POSITIVE);
		System.out.println("login: " + GameRun.toast());
		GameActivity game = GameRun.follow(login);
		GameCanvas canvas = (GameCanvas) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		Thread.sleep(1000);
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			canvas.getFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + png.getAbsolutePath());
		GameRun.end();
	}
}
