/*
 * Registers this Activity as the shared MMbillingAPIs context once the parent activity has
 * finished creating.
 */
package com.valnemex.uaa.mmbilling;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MMbillingAPIs.setInstance(this);
	}
}
