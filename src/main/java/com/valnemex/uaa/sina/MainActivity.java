/*
 * Registers this Activity with SinaWeiboApis before the parent onCreate runs, so the instance
 * exists from startup; onDestroy only defers to the parent.
 */
package com.valnemex.uaa.sina;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	private static MainActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		SinaWeiboApis.setInstance(context);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
