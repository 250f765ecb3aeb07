package ysj.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import engineModule.GameCanvas;

import main.GameManage;

import ysj.sdk.SDK;

/** The game's activity: shows the GameCanvas and forwards its lifecycle to the channel's SDK. */
public class GameActivity extends Activity {
	private static SDK sdk;
	/** The application, for messages shown from any screen. */
	static Context context;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static GameActivity current;

	private GameCanvas canvas;

	public static void setSDK(SDK s) {
		sdk = s;
	}

	public static SDK getSDK() {
		return sdk;
	}

	public static void print(String s) {
		Log.i("telderen", s);
	}

	/** Shows msg as a toast on the UI thread. */
	public static void handlerMessage(int what, String key, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Leaves the game for the login (after GameManage.reset). */
	public static void backToLogin() {
		handler.post(new Runnable() {
			public void run() {
				GameActivity a = current;
				if (a == null) return;
				a.startActivity(new Intent(a, MainActivity.class));
				a.finish();
			}
		});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		sdk.attachBaseContext((Application) newBase.getApplicationContext(), newBase);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		current = this;
		GameManage.assets = getAssets();
		sdk.onCreate(this);
		canvas = new GameCanvas(this);
		setContentView(canvas);
		canvas.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onDestroy() {
		canvas.stop();
		if (current == this) current = null;
		sdk.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && sdk.isExitFromSDK()) {
			sdk.onExitGame(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
