/* Stand-in for the Unity engine's UnityPlayer: UnitySendMessage logs what the game would hear. Not the real engine. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/** Logs under the tag "Unity" as target.method: message, so a run or a test can read it. */
	public static void UnitySendMessage(String target, String method, String message) {
		// Unity itself would call the method named method on the GameObject named target, with
		// message as its argument; this stub only logs it.
		Log.i("Unity", target + "." + method + ": " + message);
	}
}
