/* Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity without the engine. Not the real engine. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unity's own onCreate also creates the player view and sets it as the content view; here
		// only the plain Activity setup runs.
		super.onCreate(savedInstanceState);
	}
}
