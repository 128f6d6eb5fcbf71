/*
 * The activity the Unity game runs in. The game's scripts call the hooks below through JNI, and
 * each callback tells the game its result by sending a message to the game object
 * "TotalManager", the method named after the callback and the flag as its text. A subclass joins
 * the hooks to a login, payment and share SDK.
 */
package com.SolveDex.NewGame.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

public abstract class MainBaseActivity extends Activity {

	/** The id of the SDK that the subclass joins, read by the game. */
	public static int sdkid;
	/** The device's total memory in MB. */
	public int phoneSize;
	/** True when the device is too small for the SDK to be started. */
	public boolean init_error;
	/** The signed-in user's id. */
	public String uid;
	/** The signed-in user's URL-encoded token. */
	public String sign;

	/** Returns the device's total memory in MB. */
	public long getTotalMemorySize(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		return info.totalMem / (1024 * 1024);
	}

	public void initCallBack(boolean flag) {
		sendToGame("initCallBack", flag);
	}

	public void loginCallBack(boolean flag) {
		sendToGame("loginCallBack", flag);
	}

	public void logoutCallBack(boolean flag) {
		sendToGame("logoutCallBack", flag);
	}

	public void payCallBack(boolean flag) {
		sendToGame("payCallBack", flag);
	}

	public void ShowQuitPanelBack(boolean flag) {
		sendToGame("ShowQuitPanelBack", flag);
	}

	private void sendToGame(String method, boolean flag) {
		UnityPlayer.UnitySendMessage("TotalManager", method, String.valueOf(flag));
	}

	public abstract void init(int initType);

	/** Opens the sign-in; the subclass calls this first, then opens its SDK's login. */
	public void login(int loginType) {
	}

	/** Clears the login flag and signs in again. */
	public void relogin(int reloginType) {
		setLoginBool();
		login(reloginType);
	}

	public abstract int pay(String doPayInfo);

	public abstract boolean quit();

	public abstract void logout();

	public abstract void switchAccount();

	public abstract boolean isInLogin();

	public abstract boolean OpenQuitPanel();

	public abstract void roleNameChange(String name);

	public abstract void setLoginBool();
}
