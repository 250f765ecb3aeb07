package ysj.sdk;

import A.begin.Begin;

import HD.tool.Config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import gateway.ServerData;

import npc.Role;

/** A channel's SDK: its login, payment and lifecycle, and how the game reaches its server. */
public abstract class SDK {
	/** Set once the client has reconnected: the address then comes from the chosen server. */
	protected boolean reconnect;
	protected String token;
	private String uid;

	/** The chosen server's address. */
	public String getAddress() {
		return server().getAddress();
	}

	/** The chosen server's port. */
	public String getPort() {
		return server().getPort();
	}

	private ServerData server() {
		return (ServerData) Config.serviceData.get(Begin.serverName);
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	/** A service code as the three digits an order id starts with. */
	public String toServiceCode(int serviceCode) {
		return String.format("%03d", serviceCode);
	}

	public abstract String getToken();

	public abstract boolean isPK();

	public abstract byte getChannelID();

	public abstract byte getSubChannelID();

	public abstract boolean isExitFromSDK();

	public abstract void onExitGame(Activity context);

	public abstract boolean beShield();

	public abstract void attachBaseContext(Application app, Context newBase);

	public abstract void onCreate(Activity context);

	public abstract void onPause(Activity context);

	public abstract void onResume(Activity context);

	public abstract void onDestroy(Activity context);

	public abstract void onIntoGame(Activity context, Class<?> mainActivity);

	public abstract void onLogin(LoginCallBack callback, Activity context, ServerData serverData);

	public abstract void onPay(PayInfo payInfo, Activity context);

	public abstract void onCreateRole(String severName, Role role, Activity context);

	/** The role went up a level; a channel that wants to know overrides this. */
	public void OnLevelUp() {
	}
}
