/*
 * Holds the shared activity and main handler set by initUaa, runs work by posting it to that
 * handler, and sends Unity messages joined by a settable separator.
 */
package com.valnemex.uaa.utils;

import android.app.Activity;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

public class UaaBase {

	public static Activity context;

	public static void initUaa(Activity activity) {
		context = activity;
		// The handler binds to the looper of the thread that calls initUaa, so run posts there;
		// calling run before initUaa finds a null handler.
		handler = new Handler();
	}

	public static Handler handler;

	public void run(final Runnable runnable) {
		handler.post(runnable);
	}

	public String DOT = "#";
	private String eventTarget = "AUU_CALLBACK";
	private String eventCallback = "onAuuCallback";

	public void sendMsgToUnity(String msg) {
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, msg);
	}

	public void sendMsgToUnity(String cmd, String msg) {
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, cmd + DOT + msg);
	}

	public void setEventTarget(String eventTarget) {
		this.eventTarget = eventTarget;
	}

	public void setEventCallback(String eventCallback) {
		this.eventCallback = eventCallback;
	}

	public void setDOT(String dot) {
		this.DOT = dot;
	}
}
