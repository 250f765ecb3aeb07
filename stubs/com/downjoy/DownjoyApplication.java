/* Stand-in for the channel's sign-in and billing SDK (not the real one): its application class. */
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
}
