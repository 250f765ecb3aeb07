/* Stand-in for the channel's sign-in and billing SDK (not the real one): a login's account. */
package com.downjoy;

public class LoginInfo {
	private final String umid;
	private final String token;

	LoginInfo(String umid, String token) {
		this.umid = umid;
		this.token = token;
	}

	public String getUmid() {
		return umid;
	}

	public String getToken() {
		return token;
	}
}
