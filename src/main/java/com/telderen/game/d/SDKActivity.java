/*
 * Launch activity that installs a DangLeSDK as the game's SDK, then starts MainActivity and
 * finishes itself so it leaves the back stack.
 */
package com.telderen.game.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ysj.main.GameActivity;
import ysj.main.MainActivity;

public class SDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置SDK 可以在Activity中设置
		GameActivity.setSDK(new DangLeSDK());
		
		//在合适的时机跳转。
		startActivity(new Intent(this , MainActivity.class));
		finish();
	}
}
