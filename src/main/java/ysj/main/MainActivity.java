/*
 * Reads the server list, then logs in through the channel SDK and hands over to GameActivity.
 * onCreate fills Config.serviceData and Begin.serverName before it builds a screen with the chosen
 * server's name and a login button. It then starts a login at once, and the button repeats it.
 * When the SDK reports success, onSuccess asks the SDK to enter GameActivity.
 */
package ysj.main;

import A.begin.Begin;

import HD.tool.Config;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gateway.ServerData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import ysj.sdk.LoginCallBack;

/**
 * The login: reads the server list shipped in assets (serverlist.txt, a line per server: name,
 * service code, address, port), logs in through the channel's SDK and enters the game.
 */
public class MainActivity extends Activity implements LoginCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GameActivity.handlerMessage toasts on this context, so it is set here, before any
		// GameActivity exists, for SDK messages shown during the login.
		GameActivity.context = getApplicationContext();
		try {
			readServers();
		} catch (IOException e) {
			// Without the list there is no server to log in to, so a missing or unreadable file
			// stops the activity.
			throw new IllegalStateException("serverlist.txt", e);
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView server = new TextView(this);
		server.setText(Begin.serverName);
		layout.addView(server);
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		layout.addView(login);
		setContentView(layout);
		// The login starts without waiting for a tap; the button only repeats it, for example
		// after the SDK's login was dismissed.
		login();
	}

	private void readServers() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("serverlist.txt"), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split(",");
				// Lines with fewer than four comma-separated fields, such as blank lines, are
				// skipped; a non-numeric service code throws NumberFormatException from parseInt.
				if (f.length < 4) continue;
				String name = f[0].trim();
				Config.serviceData.put(name, new ServerData(Integer.parseInt(f[1].trim()), f[2].trim(), f[3].trim()));
				// Only the first usable line sets the chosen server, so the list's first entry is
				// the default one shown and logged in to.
				if (Begin.serverName == null) Begin.serverName = name;
			}
		} finally {
			in.close();
		}
	}

	private void login() {
		// The login gets the entry stored under the chosen server's name.
		GameActivity.getSDK().onLogin(this, this, (ServerData) Config.serviceData.get(Begin.serverName));
	}

	@Override
	public void onSuccess(String uid) {
		// The uid is not used here; the SDK itself starts GameActivity.
		GameActivity.getSDK().onIntoGame(this, GameActivity.class);
	}
}
