package ysj.sdk;

/** Told when the channel's login succeeded. */
public interface LoginCallBack {
	void onSuccess(String uid);
}
