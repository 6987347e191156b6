/*
 * Gives subclasses a way to queue named calls and to send results to Unity. Call splits its
 * parameter string on #&# into a UaaMsg and sends it to the handler the subclass provides.
 * sendMsgToUnity delivers text to the configured target object and method, joining command and
 * payload with the same marker.
 */
package com.valnemex.uaa.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public abstract class Uaa {
	public static final String ENCODE = "#&#";
	public static final String DECODE = "#&#";

	public void Call(final String function) {
		Message msg = new Message();
		msg.obj = new UaaMsg(function, null);
		getHandler().sendMessage(msg);
	}

	public void Call(final String function, final String params) {
		Message msg = new Message();
		if (!TextUtils.isEmpty(params)) {
			// For example, a#&#1 gives two params, a and 1; an empty or null string gives null
			// params.
			msg.obj = new UaaMsg(function, params.split(DECODE));
		} else {
			msg.obj = new UaaMsg(function, null);
		}

		getHandler().sendMessage(msg);
	}

	protected abstract Handler getHandler();

	private String eventTarget = "AUU_CALLBACK";
	private String eventCallback = "onAuuCallback";

	public void sendMsgToUnity(String msg) {
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, msg);
	}

	public void sendMsgToUnity(String cmd, String msg) {
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, cmd + DECODE + msg);
	}

	public void setEventTarget(String eventTarget) {
		this.eventTarget = eventTarget;
	}

	public void setEventCallback(String eventCallback) {
		this.eventCallback = eventCallback;
	}
}
