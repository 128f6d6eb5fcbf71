/*
 * Stand-in for the Unity engine's player, which is not rebuilt here. UnitySendMessage only logs
 * the message under the tag "Unity", so a run shows what the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
	}
}
