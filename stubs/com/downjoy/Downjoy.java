/*
 * Stand-in for the channel's sign-in and billing SDK (not the real one). Login and exit are plain
 * AlertDialogs whose buttons answer 2000 (success) or 2002 (cancel); after a login the user-centre
 * icon offers logout; payment always answers 2001 (unpaid); role data is accepted.
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.UUID;

public class Downjoy {
	public static final int SUCCESS = 2000;
	public static final int FAILED = 2001;
	public static final int CANCEL = 2002;

	private static Downjoy instance;

	private boolean showIcon;
	private int iconLocation;
	private LogoutListener logoutListener;
	private LoginInfo login;
	private Activity resumed;
	private Button icon;

	public static Downjoy getInstance() {
		if (instance == null) instance = new Downjoy();
		return instance;
	}

	public void setServerSeqNum(String serverSeqNum) {
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		showIcon = show;
	}

	/** 1 puts the icon at the top left, 2 top right, 3 bottom left, 4 bottom right. */
	public void setInitLocation(int location) {
		iconLocation = location;
	}

	public void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public void openLoginDialog(Activity context, final CallbackListener<LoginInfo> listener) {
		final Activity host = usable(context);
		final EditText account = new EditText(host);
		account.setText("player");
		new AlertDialog.Builder(host).setTitle("登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						login = new LoginInfo(account.getText().toString(), UUID.randomUUID().toString());
						listener.callback(SUCCESS, login);
						if (showIcon) showIcon(host);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.callback(CANCEL, new LoginInfo("", ""));
					}
				}).show();
	}

	public void openExitDialog(Activity context, final CallbackListener<String> listener) {
		new AlertDialog.Builder(usable(context)).setTitle("退出游戏？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.callback(SUCCESS, "exit");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.callback(CANCEL, "cancel");
					}
				}).show();
	}

	/** No payment can be made here: every payment answers unpaid. */
	public void openPaymentDialog(Activity context, float money, String productId, String productName,
			String body, String transNo, String cpOrderId, String serverName, String serverSeqNum,
			String roleLevel, String roleId, String ext, CallbackListener<String> listener) {
		listener.callback(FAILED, "unpaid");
	}

	public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName,
			long createTime, long levelTime, String level, int type, ResultListener listener) {
		listener.onResult("true");
	}

	public void pause() {
		hideIcon();
	}

	public void resume(Activity context) {
		resumed = context;
		if (login != null && showIcon) showIcon(context);
	}

	public void destroy() {
		hideIcon();
		instance = null;
	}

	/** A finished activity can't hold a dialog: the last resumed one takes it. */
	private Activity usable(Activity context) {
		return (context.isFinishing() || context.isDestroyed()) && resumed != null ? resumed : context;
	}

	private void showIcon(final Activity context) {
		hideIcon();
		icon = new Button(context);
		icon.setText("用户中心");
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUserCentre(context);
			}
		});
		int gravity = (iconLocation == 2 || iconLocation == 4 ? Gravity.RIGHT : Gravity.LEFT)
				| (iconLocation >= 3 ? Gravity.BOTTOM : Gravity.TOP);
		context.addContentView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
	}

	private void hideIcon() {
		if (icon != null && icon.getParent() != null) ((ViewGroup) icon.getParent()).removeView(icon);
		icon = null;
	}

	private void openUserCentre(Activity context) {
		new AlertDialog.Builder(context).setTitle("用户中心")
				.setPositiveButton("注销", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						login = null;
						hideIcon();
						if (logoutListener != null) logoutListener.onLogoutSuccess();
					}
				}).setNegativeButton("关闭", null).show();
	}
}
