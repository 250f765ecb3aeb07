/* Stand-in for the channel's sign-in and billing SDK (not the real one): a submission's answer. */
package com.downjoy;

public interface ResultListener {
	void onResult(Object result);
}
