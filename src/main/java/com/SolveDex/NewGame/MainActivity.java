/*
 * Connects the Unity game to a login, payment and share SDK by overriding the base activity's
 * hooks (init, login, pay, quit, logout, role upload) and forwarding each to the SDK on the UI
 * thread. SDK results come back through one platform listener, which switches on a numeric code
 * and calls the base class's callbacks (initCallBack, loginCallBack, payCallBack, logoutCallBack).
 * Login state, role info and the exit mode are kept in fields shared between the hooks and that
 * listener. Role and payment data arrive from the game as one string with fields joined by "}{",
 * which SetRoleInfo splits by position. The class also keeps the screen in immersive mode and
 * re-hides the system bars with a timer after they appear.
 */
package com.SolveDex.NewGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.SolveDex.NewGame.Utils.MainBaseActivity;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends MainBaseActivity {

	private String TAG = "Unity";
	/**
	 * Rebuilt by every SetRoleInfo call; setUserInfo adds "isNewRole" to it before sending.
	 */
	Map<String, String> roleInfo;
	/**
	 * Replaced on each pay call and read later by the UI-thread Runnable that calls doPay.
	 */
	Map<String, String> payInfo;
	/**
	 * Set in onCreate so the platform listener can finish the activity on SDK exit (code 9).
	 */
	public static Activity currentActivity;
	// 登录后是否已经发送过角色数据
	private boolean IsSendLoginSetRoleData = false;
	boolean isLandscape = true;// 是横屏
	boolean createRole = false; // 是创建还是升级

	boolean isChecked = false;

	/**
	 * Returned by OpenQuitPanel; starts true and becomes false once onNoExiterProvide has run.
	 */
	private boolean IsNativeExit = true;
	private boolean isLogin = false;
	/**
	 * Set true once doLogin is issued from login(), and reported to the base class by isInLogin.
	 */
	private boolean isInLoginScene = false;
	private int roleLevel;

	// 全屏
	int SystemUIType;
	/**
	 * Flag set for immersive full screen, built in InitSystemUI and reapplied whenever the bars
	 * are hidden again.
	 */
	int SystemUIType_Hide;
	private boolean isHidden;
	/**
	 * While true, the visibility listener's timer re-hides the system bars; SetCtrlSystemUI clears
	 * it and SetCtrlSystemUI_In(true) sets it again.
	 */
	boolean IsCtrlHide = true;
	/**
	 * Guards against scheduling more than one re-hide timer at a time; cleared once the timer's
	 * work finishes.
	 */
	boolean IsTimesHide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		currentActivity = this;
		// 设置sdkid
		MainActivity.sdkid = 42;
		// phoneSize stores the same total memory value as an int for the base class.
		phoneSize = (int) getTotalMemorySize(MainActivity.this);// 获得手机的内存大小
		long memory = getTotalMemorySize(MainActivity.this);
		// A positive value below 700 marks init_error and skips SDK setup, listeners and the
		// full-screen setup; a value of 0 or less is treated as unknown and setup goes ahead.
		if (memory < 700 && memory > 0) {
			Log.e(TAG, "Memory < 700, size: " + memory);
			init_error = true;
		} else {
			/**
			 * 1：name 游戏名称； 2：shortName 游戏简称； 3：direction
			 * 游戏横竖屏方向，0 表示横屏，1 表示竖屏；
			 */
			Map<String, String> gameInfo = new HashMap<String, String>();
			gameInfo.put("name", "九洲异兽传");
			gameInfo.put("shortName", "jzysl");
			gameInfo.put("direction",
					String.valueOf(isLandscape ? 0 : 1));// 0：横屏 ;
															// 1：竖屏

			// 设置调试模式，false：发布模式，true：调试模式。
			SYSDK.getInstance().setDebug(false);

			// 初始化SDK
			SYSDK.getInstance().init(this, gameInfo);

			// 疲劳度查询
			if (SYSDKPlatform.getInstance().isLogined() && isChecked == false) {
				// Runs only if the platform already reports a login while the activity is being
				// created; isChecked keeps it to a single query.
				SYSDKPlatform.getInstance().doAntiAddictionQuery();
				isChecked = true;
			}
			// Every SDK result arrives here. Codes 1–2 are init, 3–4 login, 5–6 account switch,
			// 7–8 pay, 9 SDK exit, 10 game exit, 13–14 anti-addiction; 11, 12 and unknown codes
			// only log.
			SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
				@Override
				public void onCallBack(int code, Map<String, String> result) {

					String msg = null;
					switch (code) {
					// 初始化结果:code=1：初始化成功，code=2：初始化失败。

					case 1:
						msg = "初始化成功";
						initCallBack(true);
						break;
					case 2:
						msg = "初始化失败";
						initCallBack(false);
						break;
					// 登录结果:code=3：登录成功，code=4:登录失败
					case 3:
						// Resetting this makes the next non-create setUserInfo send full role data
						// instead of a level-up.
						IsSendLoginSetRoleData = false;
						isLogin = true;
						ShowQuitPanelBack(true);
						msg = "登陆成功";
						uid = result.get("userId");

						// 登陆成功后，需要对token值进行URL编码
						try {
							// The token is URL-encoded as UTF-8 before it is stored in sign; if
							// encoding throws, sign keeps its earlier value.
							sign = URLEncoder.encode(result.get("token"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						IsSendLoginSetRoleData = false;
						loginCallBack(true);
						break;
					case 4:
						msg = "登录失败";
						isLogin = false;
						loginCallBack(false);
						break;

					// 切换账号结果:code=5：切换账号成功，code=6:切换账号失败,
					case 5:
						msg = "切换账号成功";
						logoutCallBack(true);
						break;
					case 6:
						msg = "切换账号失败";
						break;

					// 支付结果:code=7：支付成功，code=8:支付失败，
					case 7:
						msg = "支付成功";
						payCallBack(true);
						break;
					case 8:
						msg = "支付失败";
						payCallBack(false);
						break;

					case 9:

						msg = "退出平台";
						Log.d("Unity", "退出SDK回调成功执行!!!!!");
						// Finishes the activity and then ends the whole process, so none of the
						// code after the switch runs for code 9.
						currentActivity.finish();
						System.exit(0);
						break;
					case 11:
					case 12:
						break;
					// 防沉迷查询结果 code=13：查询成功，code=14:查询失败
					case 13:
						msg = "防沉迷查询成功";
						showMSGDialog("防沉迷查询成功");
						break;
					case 14:
						msg = "防沉迷查询失败";
						break;
					case 10:
						msg = "退出游戏";
						Log.d(TAG, "退出游戏");
						Log.d("Unity", "退出游戏回调成功执行!!!!!");
						// Asks the Unity object "TotalManager" to run its "OpenWinQuitPanel"
						// method, so the game shows its own quit panel.
						UnityPlayer.UnitySendMessage("TotalManager",
								"OpenWinQuitPanel", "");
						break;
					default:
						break;
					}

					// token 不写入日志
					Map<String, String> logResult = null == result ? null
							: new HashMap<String, String>(result);
					// Logs a copy with the token removed, leaving the SDK's result map unchanged.
					if (logResult != null) {
						logResult.remove("token");
					}
					Log.d(TAG, "msg:" + msg + "\t result:"
							+ (null == logResult ? null : logResult.toString()));
				}
			});

			SYSDKShare.getInstance().setListener(new SYSDKListener() {

				@Override
				public void onCallBack(int code, Map<String, String> result) {

					switch (code) {
					// 分享结果，若分享成功则需要分享渠道标识，若分享失败则需要分享失败的原因
					case 0:
						// Result code 0 means success, and parseInt throws if "socialId" is absent
						// or not a number.
						int socialId = Integer.parseInt(result.get("socialId"));
						Log.d(TAG, "\u9352\u55d5\u97e9\u93b4\u612c\u59db\u951b\u5bbbocialId:" + socialId + "\t"
								+ result.toString());
						break;
					case 1:
						Log.e(TAG, result.toString());
						break;
					default:
						break;
					}

				}
			});
			// Only reached on the normal init path, so a low-memory start keeps the default system
			// UI.
			InitSystemUI(); // 初始化系统UI
		}
	}

	private String[] SetRoleInfo(String doPayInfo) {
		// 以下为游戏角色信息，金额、VIP等是游戏内部设定。
		/**
		 * 1：balance 游戏用户余额；
		 * 2：roleVipLevel 游戏角色 vip 等级；
		 * 3：partyName 游戏角色所属帮派信息；
		 */
		// 先把代码拆解.
		String infoParts[] = doPayInfo.split("[}][{]");
		// The input is split on the literal "}{"; for example "1}{S1}{Bob}{99}{10}{2}{500}{Guild"
		// gives zone 1, zone name S1, name Bob, id 99, level 10, VIP 2, balance 500, party Guild.
		// If there are fewer than eight parts, the exception is printed and roleInfo keeps only
		// the keys filled before it.
		roleInfo = new HashMap<String, String>();
		try {

			roleInfo.put("roleId", infoParts[3]);
			roleInfo.put("roleName", infoParts[2]);
			roleInfo.put("roleLevel", infoParts[4]);
			roleInfo.put("zoneId", infoParts[0]);
			roleInfo.put("zoneName", infoParts[1]);
			roleInfo.put("balance", infoParts[6]);
			roleInfo.put("roleVipLevel", infoParts[5]);
			roleInfo.put("partyName", infoParts[7]);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Returns the whole split array so pay can also read parts 9 to 13, which roleInfo does
		// not use.
		return infoParts;
	}

	/**
	 * 退出游戏.
	 */
	private void exitGame() {
		// The SDK exit is requested and the SDK released before the activity finishes and the
		// process ends.
		SYSDKPlatform.getInstance().doExit();
		SYSDK.getInstance().release();
		finish();
		System.exit(0);
	}

	/**
	 * Returns the manifest versionName, or "" if the package lookup fails.
	 */
	public String GetVersion() {
		PackageManager manager = getPackageManager();
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private void share() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("text", "\u93c2\u56e7\u74e7\u9350\u546d\ue190");
		params.put("title", "\u93cd\u56ec\ufffd?<\u9359\ue21e\ufffd\ufffd>");
		params.put("description", "\u93bb\u5fda\ufffd?<\u9359\ue21e\ufffd\ufffd>");
		params.put("extend", "\u93b5\u2541\u774d\u93c1\u7248\u5d41<\u9359\ue21e\ufffd\ufffd>");
		/** 调用分享接口，弹出分享页面 */
		SYSDKShare.getInstance().doShare(params, 100);
	}

	/** 弹出提示框 */
	private void showExitGameDialog() {

		// A positive answer calls exitGame; the negative button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出游戏");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame();

					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/** 弹出提示框 (只有一个确认按钮) */
	private void showMSGDialog(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Called when no SDK exit dialog is available. It switches the exit mode so OpenQuitPanel
	 * returns false, then shows the native confirm dialog.
	 */
	public void onNoExiterProvide() {
		IsNativeExit = false;
		Log.d("Unity", "调用了onNoExiterProvide!!!!!!");
		showExitGameDialog(); // 没有指定退出框的情况下,就调用showExitGameDialog的退出
		ShowQuitPanelBack(true);

	}

	@Override
	public boolean OpenQuitPanel() {
		Log.d("Unity", "OpenQuitPanel!!!!!!!");
		return IsNativeExit;
	}

	/**
	 * 按下返回键.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) and opens the exit confirmation; every other key goes to
		// the superclass.
		boolean bFlag = false;
		switch (keyCode) {
		// 点击返回按钮
		case KeyEvent.KEYCODE_BACK:
			Log.d("Unity", "按下回退调用");
			showExitGameDialog();
			bFlag = true;
			break;

		default:
			bFlag = super.onKeyDown(keyCode, event);
			break;
		}

		return bFlag;
	}

	@Override
	public void init(int initType) {
		// initType is ignored and success is reported at once; the real SDK init result comes
		// later through listener codes 1 or 2.
		initCallBack(true);
	}

	@Override
	public void login(int loginType) {
		super.login(loginType);
		Log.d(TAG, "login");
		// The login prompt is shown only when no login success has been recorded; setLoginBool or
		// a login failure clears isLogin so it can be shown again.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 这里是调用登录接口
				if (!isLogin) {
					SYSDKPlatform.getInstance().doLogin();
					isInLoginScene = true;
				}
			}
		});
	}

	@Override
	public void relogin(int reloginType) {

		Log.d(TAG, "relogin");

		super.relogin(reloginType);
	}

	@Override
	public int pay(String doPayInfo) {


		// 先提示用户是否登录,没有登录的话,是无法调用支付接口的.
		if (!SYSDKPlatform.getInstance().isLogined()) {
			Log.e(TAG, "未登录");
			// 0 tells the caller no payment was started; 3 at the end means the request was handed
			// to the UI thread.
			return 0;
		}
		Log.d("Unity", "pay:" + doPayInfo);
		// Also refreshes roleInfo as a side effect; parts 0–7 fill both maps and 9–13 describe the
		// product.
		String pInfo[] = SetRoleInfo(doPayInfo); // 设置PayInfo

		payInfo = new HashMap<String, String>();

		// 填写需要支付购买的道具信息
		payInfo.put("productId", pInfo[12]); /** 【必填】- 商品ID */
		// The two card items use their bare name; others get part 10 in front, for example "60" +
		// "龙玉" gives "60龙玉".
		if (pInfo[9].equals("月卡") || pInfo[9].equals("至尊卡")) {
			payInfo.put("productName", pInfo[9]);
		} else {
			payInfo.put("productName", pInfo[10] + pInfo[9]);
		}
		payInfo.put("productDesc", "购买" + pInfo[9]);
		payInfo.put("productPrice", pInfo[11]); /** 【必填】- 商品价格，单位：元 */
		payInfo.put("productCount", "1"); /** 【可空】- 购买数量 */

		String productType = null; /** 【可空】- 商品类型 */
		// The product type is chosen from part 9: 龙玉→0, 月卡→1, 至尊卡→5, 五级灵石→6, anything else→7.
		if (pInfo[9].equals("龙玉")) {
			productType = "0";
		} else if (pInfo[9].equals("月卡")) {
			productType = "1";
		} else if (pInfo[9].equals("至尊卡")) {
			productType = "5";
		} else if (pInfo[9].equals("五级灵石")) {
			productType = "6";
		} else {
			productType = "7";
		}

		payInfo.put("productType", productType);
		payInfo.put("coinName", "龙玉");
		// The rate is sent as the string "10" and the coin is always named 龙玉.
		payInfo.put("coinRate", "10");

		// 扩展参数，游戏可自由传入字符串数据。
		payInfo.put("extendInfo", pInfo[13]);

		payInfo.put("roleId", pInfo[3]); /** 【必填】- 角色ID */
		payInfo.put("roleName", pInfo[2]); /** 【必填】- 角色名称 */
		payInfo.put("roleLevel", pInfo[4]); /** 【必填】- 角色等级 */
		payInfo.put("zoneId", pInfo[0]); /** 【必填】- 游戏区服ID */
		payInfo.put("zoneName", pInfo[1]); /** 【必填】- 游戏区服名称 */
		payInfo.put("balance", pInfo[6]); /** 【必填】- 用户余额 */
		payInfo.put("roleVipLevel", pInfo[5]); /** 【必填】- 用户VIP */
		payInfo.put("partyName", pInfo[7]); /** 【必填】- 用户帮派 */

		// doPay runs later on the UI thread, so it sends this call's map, not the payInfo field.
		final Map<String, String> payRequest = payInfo;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("Unity", "pay:  " + payRequest);
				SYSDKPlatform.getInstance().doPay(payRequest);
			}
		});
		return 3;

	}

	@Override
	public boolean quit() {
		Log.d("Unity", "quit!!!!!!!!!!!!!");
		// Marks the quit panel as shown, then asks the SDK to exit; its answer comes back as code
		// 9 or 10.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowQuitPanelBack(true);
				SYSDKPlatform.getInstance().doExit();
			}
		});

		return true;
	}

	@Override
	public void logout() {

		Log.d("Unity", "logout");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d("Unity", "退出SDK开始调用!!!!!");
				// Logout uses the account-switch call, so success arrives as listener code 5 and
				// goes to logoutCallBack.
				SYSDKPlatform.getInstance().doAccountSwitch();
			}
		});
	}

	@Override
	public void switchAccount() {

		Log.d("Unity", "switchAccount");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// 这里进行从新进入登录框.
				SYSDKPlatform.getInstance().doAccountSwitch();
			}
		});
	}

	@Override
	public boolean isInLogin() {
		Log.d("Unity", "isInLogin!!!!!!!");
		return isInLoginScene;
	}

	/**
	 * 角色数据上传 create = true 角色创建, 否则为登录后首次上传或角色升级
	 */
	public void setUserInfo(String Info, final boolean create) {
		Log.d("Unity", "setUserInfo:" + Info + "," + create);
		// SetRoleInfo runs on the caller's thread; the Runnable below sends this call's role map
		// and create flag, even if another upload comes before it runs.
		final String[] roleInfos = SetRoleInfo(Info);
		final Map<String, String> role = roleInfo;

		createRole = create;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The three cases: create sends isNewRole=1; the first call after a login sends
				// the full role data once; every later call reports only the level from part 4.
				if (create) {
					role.put("isNewRole", "1");
					SYSDKPlatform.getInstance().setRoleInfo(role);

				} else if (IsSendLoginSetRoleData == false) {

					role.put("isNewRole", "0");
					IsSendLoginSetRoleData = true;
					SYSDKPlatform.getInstance().setRoleInfo(role);
				} else {
					Log.d("Unity", "升级了?????????  " + roleInfos[4]);
					role.put("isNewRole", "0");
					// parseInt throws if part 4 is not an integer.
					SYSDKPlatform.getInstance().onRoleLevelUpgrade(
							Integer.parseInt(roleInfos[4]));

				}

			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each lifecycle hook calls the superclass first and then passes the same event to the SDK
		// plugin wrapper.
		SPluginWrapper.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SPluginWrapper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SPluginWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SPluginWrapper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SPluginWrapper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SPluginWrapper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SPluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		SPluginWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SPluginWrapper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}

	@Override
	public void roleNameChange(String name) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d("Unity", "名字更改:  " + name);
				SYSDKPlatform.getInstance().onRoleNameUpdate(name);
			}
		});
	}

	@Override
	public void setLoginBool() {
		Log.d("Unity", "setLoginBool!!!!!!!");
		// Clears the login flag so the next login() call opens the SDK login again.
		isLogin = false;
	}

	/** 初始化系统UI **/
	@SuppressLint("NewApi")
	void InitSystemUI() {
		// 全屏配置
		View decorView = getWindow().getDecorView();
		// Keeps the starting flags so SetCtrlSystemUI_In(false) can restore them.
		SystemUIType = decorView.getSystemUiVisibility();
		SystemUIType_Hide = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(SystemUIType_Hide);
		// 监听全屏变可见时，延时重新隐藏
		decorView
.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Fires whenever the bars' visibility changes; at most one 7000 ms timer is
				// pending at a time.
				if (IsCtrlHide && IsTimesHide == false) {
					IsTimesHide = true;
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// Runs on the Timer's own thread, so hiding is posted to the UI
							// thread; if control was given up meanwhile, it only clears the
							// pending mark.
							if (IsCtrlHide == false)
								IsTimesHide = false;
							else
								HideSystemUI();
						}
					}, 7000);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	void HideSystemUI_In() {
		// Checks IsCtrlHide again because it may have changed between the timer and this UI-thread
		// run.
		if (IsCtrlHide == false) {
			IsTimesHide = false;
			return;
		}
		getWindow().getDecorView().setSystemUiVisibility(SystemUIType_Hide);
		IsTimesHide = false;
	}

	// 隐藏系统UI
	void HideSystemUI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HideSystemUI_In();
			}
		});
	}

	/** 设置UI是否显示 - true为隐藏不显示 */
	public void SetCtrlSystemUI(boolean hide) {
		// Clears IsCtrlHide at once so a pending timer will not hide the bars before
		// SetCtrlSystemUI_In runs.
		if (IsCtrlHide)
			IsCtrlHide = false;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetCtrlSystemUI_In(hide);
			}
		});
	}

	@SuppressLint("NewApi")
	void SetCtrlSystemUI_In(boolean hide) {
		View decorView = getWindow().getDecorView();
		// true hides the bars and turns auto-hiding back on; false restores the saved flags and
		// leaves IsCtrlHide false.
		if (hide) {
			decorView.setSystemUiVisibility(SystemUIType_Hide);
			IsCtrlHide = true;
		} else {
			decorView.setSystemUiVisibility(SystemUIType);
		}
	}

}
