/*
 * Unity's launch activity, which calls initUaa in onCreate so that UaaBase has its activity and
 * main-thread handler.
 */
package com.valnemex.uaa.utils;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class Unity3dLauncherActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UaaBase.initUaa(this);
	}
}
