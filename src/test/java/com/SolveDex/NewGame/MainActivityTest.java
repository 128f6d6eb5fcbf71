/*
 * Robolectric tests drive MainActivity the way the Unity host would, then read back from the log
 * what reached the game (tag "Unity") and the SDK (tags "SYSDKPlatform", "SYSDK",
 * "SPluginWrapper"). SDK answers are posted to the main looper, so most steps are followed by
 * idle() before anything is asserted. Each test builds the activity without creating it, so
 * shadows can be set first, and start() then runs the lifecycle and drains the looper. Private SDK
 * state is read by reflection, and System.exit is caught by a temporary SecurityManager.
 */
package com.SolveDex.NewGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String ROLE = "1}{S1}{Bob}{99}{10}{2}{500}{Guild";
	/**
	 * The assertions compare for exact equality, so any extra or missing flag on the decor view
	 * fails them.
	 */
	private static final int HIDE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

	private ActivityController<MainActivity> controller;
	private MainActivity game;

	@Before
	public void signOut() {
		// The SDK stand-ins are singletons that outlive a test: start each one signed out.
		SYSDKPlatform.getInstance().setListener(null);
		SYSDKShare.getInstance().setListener(null);
		SYSDKPlatform.getInstance().doAccountSwitch();
		// The answer looks up the listener only when it is delivered, so it has to be drained
		// here; left queued, it would reach the new activity's listener after start().
		idle();
		controller = Robolectric.buildActivity(MainActivity.class);
		// get() returns the instance before onCreate, so a test can shadow services, such as the
		// memory info, before calling start().
		game = controller.get();
	}

	private MainActivity start() {
		// setup() runs create, start and resume; idle() then delivers answers posted during them,
		// such as init's code 1.
		controller.setup();
		idle();
		return game;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Matches the tag exactly and the message by substring, so one call counts every line that
	 * holds the text.
	 */
	private static int count(String tag, String message) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.contains(message) ? 1 : 0;
		}
		return n;
	}

	/** How often the game received method(arg) on TotalManager. */
	private static int sent(String method, String arg) {
		// For example, sent("loginCallBack", "true") looks for "UnitySendMessage(TotalManager,
		// loginCallBack, true)", the exact text that UnityPlayer logs.
		return count("Unity", "UnitySendMessage(TotalManager, " + method + ", " + arg + ")");
	}

	private static SYSDKListener platformListener() throws Exception {
		// Lets a test deliver codes that the SDK classes here never send, such as 7 and 9, or
		// check that no listener was ever set.
		Field field = SYSDKPlatform.class.getDeclaredField("listener");
		field.setAccessible(true);
		return (SYSDKListener) field.get(SYSDKPlatform.getInstance());
	}

	/** Runs the calls on a game thread, as Unity does, so their UI-thread tasks wait for idle(). */
	private static void fromGameThread(Runnable calls) throws Exception {
		Thread thread = new Thread(calls);
		thread.start();
		// join() makes sure every call has been made before idle() runs anything they queued on
		// the main looper.
		thread.join();
		idle();
	}

	private void signIn() {
		game.login(0);
		idle();
	}

	private static String pay(String product, String count) {
		// pay("龙玉", "60") gives the eight role fields, an empty field, then
		// "龙玉}{60}{6}{gem}{order-1", all joined by "}{".
		return ROLE + "}{}{" + product + "}{" + count + "}{6}{gem}{order-1";
	}

	@Test
	public void startInitialisesTheSdkAndHidesTheBars() {
		start();
		assertEquals(1, sent("initCallBack", "true"));
		// sdkid is static, so it keeps its value from one test to the next.
		assertEquals(42, MainActivity.sdkid);
		assertFalse(game.init_error);
		assertEquals(HIDE, game.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void lowMemoryStartSkipsTheSdk() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// getTotalMemorySize divides by 1024 * 1024, so this device reports 512 MB, which the test
		// expects to be too small for the SDK.
		info.totalMem = 512L * 1024 * 1024;
		shadowOf(game.getSystemService(ActivityManager.class)).setMemoryInfo(info);
		start();
		assertTrue(game.init_error);
		assertEquals(512, game.phoneSize);
		// signOut set the listener to null, so a null here shows that setListener was never
		// called.
		assertNull(platformListener());
		assertEquals(0, sent("initCallBack", "true"));
	}

	@Test
	public void initTellsTheGame() {
		start();
		// Clears the log so that only the answer to the explicit init(0) is counted, not the one
		// from start().
		ShadowLog.reset();
		game.init(0);
		assertEquals(1, sent("initCallBack", "true"));
	}

	@Test
	public void loginKeepsUidAndEncodedTokenButLogsNoToken() {
		start();
		signIn();
		assertEquals(1, sent("loginCallBack", "true"));
		assertTrue(game.isInLogin());
		assertTrue(count("Unity", "result:{userId=" + game.uid + "}") == 1);
		// The token is 16 random bytes, which Base64 makes into 24 characters ending in "==";
		// URL-encoding turns each "=" into "%3D".
		assertTrue(game.sign.endsWith("%3D%3D"));
		// No line sent to the game may hold the word "token".
		assertEquals(0, count("Unity", "token"));
	}

	@Test
	public void reloginSignsInAgain() {
		start();
		signIn();
		String firstSign = game.sign;
		game.relogin(0);
		idle();
		assertEquals(2, sent("loginCallBack", "true"));
		// Each doLogin makes a fresh random token, so a different sign shows that the second
		// sign-in reached the SDK.
		assertFalse(firstSign.equals(game.sign));
	}

	@Test
	public void loginOpensTheSdkOnlyAfterSetLoginBool() {
		start();
		signIn();
		signIn();
		// The second login(0) is expected not to reach the SDK while the login flag is still set.
		assertEquals(1, count("SYSDKPlatform", "doLogin"));
		game.setLoginBool();
		signIn();
		assertEquals(2, count("SYSDKPlatform", "doLogin"));
	}

	@Test
	public void payIsUnpaidFromTheStandInAndPaidOnCode7() throws Exception {
		start();
		signIn();
		// The test expects pay to return 3 once signed in, and 0 without a sign-in, as checked
		// further on.
		assertEquals(3, game.pay(pay("龙玉", "60")));
		idle();
		// doPay always answers code 8, which the game is expected to report as payCallBack false.
		assertEquals(1, sent("payCallBack", "false"));
		// Code 7 is delivered directly on this thread, with no posting, so no idle() is needed
		// before the check.
		platformListener().onCallBack(7, new HashMap<String, String>());
		assertEquals(1, sent("payCallBack", "true"));
		// Two pay calls before the UI thread runs: each product is sent once.
		fromGameThread(new Runnable() {
			@Override
			public void run() {
				game.pay(pay("月卡", "1"));
				game.pay(pay("至尊卡", "1"));
			}
		});
		// Counting productName in the doPay lines shows that neither call's data was lost or sent
		// twice.
		assertEquals(1, count("SYSDKPlatform", "productName=月卡"));
		assertEquals(1, count("SYSDKPlatform", "productName=至尊卡"));
	}

	@Test
	public void payWithoutSignInStartsNothing() {
		start();
		assertEquals(0, game.pay(pay("龙玉", "60")));
		idle();
		assertEquals(0, count("SYSDKPlatform", "doPay"));
	}

	@Test
	public void productNameAndTypeRules() {
		start();
		signIn();
		// Each row is the product passed in, the expected productName and the expected
		// productType. With a count of 60, 月卡 and 至尊卡 keep their names, while 龙玉 becomes 60龙玉.
		String[][] cases = { { "月卡", "月卡", "1" }, { "至尊卡", "至尊卡", "5" },
				{ "龙玉", "60龙玉", "0" }, { "五级灵石", "60五级灵石", "6" }, { "礼包", "60礼包", "7" } };
		for (String[] c : cases) {
			game.pay(pay(c[0], "60"));
			// Read before any idle(), so payInfo must already be filled when pay returns.
			assertEquals(c[1], game.payInfo.get("productName"));
			assertEquals(c[2], game.payInfo.get("productType"));
		}
	}

	@Test
	public void setUserInfoSendsCreateThenRoleThenLevel() throws Exception {
		start();
		signIn();
		game.setUserInfo(ROLE, true);
		idle();
		assertEquals(1, count("SYSDKPlatform", "setRoleInfo {isNewRole=1"));
		game.setUserInfo(ROLE, false);
		idle();
		assertEquals(1, count("SYSDKPlatform", "setRoleInfo {isNewRole=0"));
		game.setUserInfo(ROLE.replace("}{10}{", "}{11}{"), false);
		idle();
		// Going from level 10 to 11 is expected to report the new level, 11.
		assertEquals(1, count("SYSDKPlatform", "onRoleLevelUpgrade 11"));
		// A creation followed at once by another upload is still reported as created.
		fromGameThread(new Runnable() {
			@Override
			public void run() {
				game.setUserInfo(ROLE, true);
				game.setUserInfo(ROLE, false);
			}
		});
		// The total of two includes the creation at the start of this test.
		assertEquals(2, count("SYSDKPlatform", "setRoleInfo {isNewRole=1"));
	}

	@Test
	public void shortRoleStringKeepsTheKeysBeforeIt() {
		start();
		// Only five fields are given, so the expected map holds those five keys plus isNewRole,
		// and no empty entries for the rest.
		game.setUserInfo("1}{S1}{Bob}{99}{10", true);
		idle();
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("zoneId", "1");
		expected.put("zoneName", "S1");
		expected.put("roleName", "Bob");
		expected.put("roleId", "99");
		expected.put("roleLevel", "10");
		expected.put("isNewRole", "1");
		assertEquals(expected, game.roleInfo);
	}

	@Test
	public void roleNameChangeReachesTheSdk() {
		start();
		game.roleNameChange("Neo");
		idle();
		assertEquals(1, count("SYSDKPlatform", "onRoleNameUpdate Neo"));
	}

	@Test
	public void logoutAndSwitchAccountTellTheGame() {
		start();
		signIn();
		game.logout();
		idle();
		assertFalse(SYSDKPlatform.getInstance().isLogined());
		game.switchAccount();
		idle();
		// Two answers: one from logout and one from switchAccount.
		assertEquals(2, sent("logoutCallBack", "true"));
	}

	@Test
	public void quitOpensTheGamesQuitPanel() {
		start();
		assertTrue(game.quit());
		idle();
		// The SDK has no exit dialog, so doExit answers code 10 and the game is told to open its
		// own panel, with an empty message.
		assertEquals(1, sent("ShowQuitPanelBack", "true"));
		assertEquals(1, sent("OpenWinQuitPanel", ""));
	}

	@Test
	public void noExiterTurnsToTheNativeDialog() {
		start();
		assertTrue(game.OpenQuitPanel());
		// After this call, OpenQuitPanel is expected to return false and show a native AlertDialog
		// instead.
		game.onNoExiterProvide();
		assertFalse(game.OpenQuitPanel());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("确认退出游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Thrown in place of System.exit, so that the test JVM goes on. */
	private static class ExitTrapped extends SecurityException {
		/**
		 * Carries the exit status back up to exitStatus. As a SecurityException, it is what
		 * checkExit may throw to stop Runtime.exit.
		 */
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}

	/** Runs the action with System.exit trapped; returns the status asked for, or -1. */
	private static int exitStatus(Runnable action) {
		// The empty checkPermission grants every other permission, including removing this manager
		// again in finally; only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}
		});
		try {
			action.run();
			// -1 means the action finished without asking to exit.
			return -1;
		} catch (ExitTrapped e) {
			return e.status;
		} finally {
			// Runs even after a trapped exit, so later tests run without the manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void backKeyAsksBeforeExit() {
		start();
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is expected to close the dialog and leave the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, exitStatus(new Runnable() {
			@Override
			public void run() {
				// The positive button is expected to exit with status 0, finish the activity, call
				// doExit and release the SDK, each once.
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				idle();
			}
		}));
		assertTrue(game.isFinishing());
		assertEquals(1, count("SYSDKPlatform", "doExit"));
		// Tags match exactly, so lines tagged "SYSDKPlatform" are not counted here.
		assertEquals(1, count("SYSDK", "release"));
	}

	@Test
	public void sdkExitCodeEndsTheGame() throws Exception {
		start();
		final SYSDKListener listener = platformListener();
		assertEquals(0, exitStatus(new Runnable() {
			@Override
			public void run() {
				// Code 9 is handed straight to the listener, and is expected to end the game with
				// exit status 0.
				listener.onCallBack(9, new HashMap<String, String>());
			}
		}));
		assertTrue(game.isFinishing());
	}

	@Test
	public void startWhileSignedInShowsAntiAddiction() {
		// With the listener still null, the login answer is dropped, but the SDK stays signed in,
		// so the query at start answers code 13.
		SYSDKPlatform.getInstance().doLogin();
		idle();
		start();
		assertEquals("防沉迷查询成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void shareLogsTheSocialId() throws Exception {
		start();
		Method share = MainActivity.class.getDeclaredMethod("share");
		share.setAccessible(true);
		// share is private, so it is reached by reflection.
		share.invoke(game);
		idle();
		// doShare echoes its channel as socialId, so this expects channel 100. The match starts at
		// "ocialId", so either case of the first letter fits.
		assertEquals(1, count("Unity", "ocialId:100\t{socialId=100}"));
	}

	@Test
	public void versionIsTheManifests() {
		// GetVersion is expected to give "1.0".
		assertEquals("1.0", start().GetVersion());
	}

	@Test
	public void systemUiIsRestoredAndHiddenAgain() throws Exception {
		start();
		View decor = game.getWindow().getDecorView();
		int first = game.SystemUIType;
		game.SetCtrlSystemUI(false);
		idle();
		// SystemUIType is read right after start, and turning control off must restore exactly
		// that value.
		assertEquals(first, decor.getSystemUiVisibility());
		game.SetCtrlSystemUI(true);
		idle();
		assertEquals(HIDE, decor.getSystemUiVisibility());
		// The bars show: the timer hides them again once, 7 s later.
		decor.setSystemUiVisibility(0);
		// Sleeping gives the timer real time to fire; idle() then runs whatever it queued on the
		// main looper.
		Thread.sleep(7500);
		idle();
		assertEquals(HIDE, decor.getSystemUiVisibility());
	}

	@Test
	public void lifecycleReachesThePluginWrapper() {
		start();
		controller.pause();
		// Pausing the activity is expected to reach SPluginWrapper.onPause once.
		assertEquals(1, count("SPluginWrapper", "onPause"));
	}
}
