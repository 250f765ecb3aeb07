/* Stand-in for the channel's sign-in and billing SDK (not the real one): told when it is ready. */
package com.downjoy;

public interface InitListener {
	void onInitComplete();
}
