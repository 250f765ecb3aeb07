/* Stand-in for the channel's sign-in and billing SDK (not the real one): its result callback. */
package com.downjoy;

public interface CallbackListener<T> {
	void callback(int code, T data);
}
