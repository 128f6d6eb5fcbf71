/*
 * The start example, not a test: it does the Unity host's part. It launches MainActivity as the
 * launcher would, then makes the calls that the game's scripts make through JNI, letting the
 * SDK's answers run on the main looper after each. Every log line goes to stdout, so each
 * message that reaches the game through UnityPlayer.UnitySendMessage shows.
 * Run: mvn -q test -Dtest=GameHost
 */
package com.SolveDex.NewGame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

	private static final String ROLE = "1}{S1}{Bob}{99}{10}{2}{500}{Guild";

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		answer();
		game.init(0);
		game.login(0);
		answer();
		game.setUserInfo(ROLE, true);
		answer();
		game.setUserInfo(ROLE.replace("}{10}{", "}{11}{"), false);
		game.setUserInfo(ROLE.replace("}{10}{", "}{11}{"), false);
		answer();
		Log.i("GameHost", "pay returned "
				+ game.pay(ROLE + "}{}{龙玉}{60}{6}{com.solvedex.gem60}{order-1"));
		answer();
		game.roleNameChange("Neo");
		answer();
		Method share = MainActivity.class.getDeclaredMethod("share");
		share.setAccessible(true);
		share.invoke(game);
		answer();
		Log.i("GameHost", "GetVersion returned " + game.GetVersion());
		game.SetCtrlSystemUI(false);
		answer();
		game.SetCtrlSystemUI(true);
		answer();
		Log.i("GameHost", "system UI flags " + game.getWindow().getDecorView().getSystemUiVisibility());
		game.quit();
		answer();
		game.logout();
		answer();
	}

	/** Lets the SDK's answers run on the main looper. */
	private static void answer() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
