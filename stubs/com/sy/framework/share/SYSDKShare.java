/*
 * Stand-in for the SY SDK's share service, which is not rebuilt here. doShare answers on the
 * main looper: code 0 with the share channel as "socialId" when the params hold a text, else
 * code 1 with the reason.
 */
package com.sy.framework.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;

public class SYSDKShare {

	private static final SYSDKShare INSTANCE = new SYSDKShare();

	private SYSDKListener listener;

	public static SYSDKShare getInstance() {
		return INSTANCE;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	public void doShare(Map<String, Object> params, int channel) {
		Log.d("SYSDKShare", "doShare " + channel + " " + params);
		Object text = params.get("text");
		final boolean shared = text != null && !text.toString().isEmpty();
		final Map<String, String> result = new HashMap<String, String>();
		if (shared) {
			result.put("socialId", String.valueOf(channel));
		} else {
			result.put("reason", "nothing to share: no text");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCallBack(shared ? 0 : 1, result);
				}
			}
		});
	}
}
