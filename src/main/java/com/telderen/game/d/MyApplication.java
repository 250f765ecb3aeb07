/*
 * Application class that inherits all of its behaviour from DownjoyApplication.
 */
package com.telderen.game.d;

import com.downjoy.DownjoyApplication;

public class MyApplication extends DownjoyApplication {}
