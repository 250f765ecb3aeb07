/* Stand-in for the channel's sign-in and billing SDK (not the real one): told of a logout. */
package com.downjoy;

public interface LogoutListener {
	void onLogoutSuccess();

	void onLogoutError(String message);
}
