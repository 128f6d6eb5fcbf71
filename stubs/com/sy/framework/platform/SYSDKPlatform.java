/*
 * Stand-in for the SY SDK's sign-in and billing, which are not rebuilt here. Each answer is
 * posted to the main looper, as the SDK answers after its own UI, and reaches the listener that
 * is set when it is delivered. Sign-in makes a user id and a fresh random token; payment checks
 * the required fields and always answers unpaid (code 8).
 */
package com.sy.framework.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SYSDKPlatform {

	private static final String TAG = "SYSDKPlatform";
	private static final SYSDKPlatform INSTANCE = new SYSDKPlatform();
	/** The fields that a payment must hold. */
	private static final String[] PAY_FIELDS = { "productId", "productPrice", "roleId",
			"roleName", "roleLevel", "zoneId", "zoneName", "balance", "roleVipLevel",
			"partyName" };

	private final SecureRandom random = new SecureRandom();
	private SYSDKListener listener;
	private boolean logined;
	private int signIns;

	public static SYSDKPlatform getInstance() {
		return INSTANCE;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	public boolean isLogined() {
		return logined;
	}

	/** Posts an answer to the main looper for the listener set when it is delivered. */
	public void answer(final int code, final Map<String, String> result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCallBack(code, result);
				}
			}
		});
	}

	public void doLogin() {
		Log.d(TAG, "doLogin");
		byte[] token = new byte[16];
		random.nextBytes(token);
		logined = true;
		signIns++;
		Map<String, String> result = new HashMap<String, String>();
		result.put("userId", String.valueOf(10000 + signIns));
		// 16 bytes give 24 Base64 characters ending in "==", which URL-encoding changes.
		result.put("token", Base64.encodeToString(token, Base64.NO_WRAP));
		answer(3, result);
	}

	public void doAccountSwitch() {
		Log.d(TAG, "doAccountSwitch");
		logined = false;
		answer(5, new HashMap<String, String>());
	}

	public void doPay(Map<String, String> payInfo) {
		Log.d(TAG, "doPay " + payInfo);
		Map<String, String> result = new HashMap<String, String>();
		result.put("reason", "not paid");
		for (String field : PAY_FIELDS) {
			if (payInfo.get(field) == null || payInfo.get(field).isEmpty()) {
				result.put("reason", "missing " + field);
				break;
			}
		}
		answer(8, result);
	}

	/** This SDK has no exit dialog of its own, so it answers code 10 and the game shows its panel. */
	public void doExit() {
		Log.d(TAG, "doExit");
		answer(10, new HashMap<String, String>());
	}

	public void doAntiAddictionQuery() {
		Log.d(TAG, "doAntiAddictionQuery");
		answer(logined ? 13 : 14, new HashMap<String, String>());
	}

	public void setRoleInfo(Map<String, String> roleInfo) {
		Log.d(TAG, "setRoleInfo " + roleInfo);
	}

	public void onRoleLevelUpgrade(int level) {
		Log.d(TAG, "onRoleLevelUpgrade " + level);
	}

	public void onRoleNameUpdate(String name) {
		Log.d(TAG, "onRoleNameUpdate " + name);
	}
}
