/*
 * Stand-in for the SY SDK's entry point, which is not rebuilt here. init answers through the
 * platform listener: code 1 when the game gives its name, shortName and direction, else code 2.
 */
package com.sy.framework;

import android.app.Activity;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

public class SYSDK {

	private static final String TAG = "SYSDK";
	private static final SYSDK INSTANCE = new SYSDK();

	public static SYSDK getInstance() {
		return INSTANCE;
	}

	public void setDebug(boolean debug) {
		Log.d(TAG, "setDebug " + debug);
	}

	public void init(Activity activity, Map<String, String> gameInfo) {
		Log.d(TAG, "init " + gameInfo);
		Map<String, String> result = new HashMap<String, String>();
		for (String key : new String[] { "name", "shortName", "direction" }) {
			if (gameInfo == null || gameInfo.get(key) == null) {
				result.put("reason", "missing " + key);
				SYSDKPlatform.getInstance().answer(2, result);
				return;
			}
		}
		SYSDKPlatform.getInstance().answer(1, result);
	}

	public void release() {
		Log.d(TAG, "release");
	}
}
