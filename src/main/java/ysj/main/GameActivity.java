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

import HD.tool.ImageReader;
import HD.ui.map.MapScreenUI;
import HD.ui.object.viewframe.ViewFrame;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import main.GameManage;

import map.Map;
import map.MapManage;

import netPack.NetClient;
import netPack.NetReply;

import npc.Role;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ysj.sdk.SDK;

/** The game's activity: shows the GameCanvas and forwards its lifecycle to the channel's SDK. */
public class GameActivity extends Activity {
	/** The order that logs the role in: UTF token, UTF uid. */
	static final byte ORDER_LOGIN = 1;

	private static SDK sdk;
	/** The application, for messages shown from any screen. */
	static Context context;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static GameActivity current;

	private GameCanvas canvas;
	/** Set when this game goes back to the login: the channel SDK stays for the next game. */
	private boolean toLogin;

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
				a.toLogin = true;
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
		new Thread(new Runnable() {
			public void run() {
				connect();
			}
		}, "connect").start();
	}

	/** Connects to the game server and sends the login; a failure goes back to the login. */
	private void connect() {
		try {
			NetClient net = new NetClient(sdk.getAddress(), Integer.parseInt(sdk.getPort()));
			GameManage.net = net;
			net.addReply(new LoginReply());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GameDataOutputStream gdos = new GameDataOutputStream(bytes);
			gdos.writeUTF(sdk.getToken());
			gdos.writeUTF(sdk.getUID());
			net.sendData(ORDER_LOGIN, bytes.toByteArray());
		} catch (IOException e) {
			print(e.toString());
			handlerMessage(0, "message", "无法连接游戏服务器");
			backToLogin();
		}
	}

	/**
	 * The login's answer: byte status (0 ok), then int key, UTF name, short level, short row, short
	 * col, UTF map file.
	 */
	private static class LoginReply implements NetReply {
		public String getKey() {
			return String.valueOf(ORDER_LOGIN);
		}

		public void readData(ByteArrayInputStream in) {
			GameManage.net.removeReply(getKey());
			try {
				GameDataInputStream gdis = new GameDataInputStream(in);
				if (gdis.readByte() != 0) {
					handlerMessage(0, "message", "登录游戏失败");
					GameManage.reset = true;
					return;
				}
				Role role = new Role();
				role.key = gdis.readInt();
				role.name = gdis.readUTF();
				role.level = gdis.readShort();
				role.row = gdis.readShort();
				role.col = gdis.readShort();
				MapManage.role = role;
				MapManage.map = new Map(gdis.readUTF());
				// The role cards' background (HD.ui.RoleRect), which screens also derive theirs from.
				ImageReader.addTemporaryImage("playerRectBg", new ViewFrame(ImageReader.getImage("r.png", 5), 84, 112).getImage());
				GameManage.loadModule(new MapScreenUI());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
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
		if (GameManage.net != null) GameManage.net.close();
		GameManage.net = null;
		if (current == this) current = null;
		if (!toLogin) sdk.onDestroy(this);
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
