/*
 * Connects the UC game SDK to the LALPlatformBase interface. Init, login, logout, user centre,
 * payment, floating button and exit all go through UCGameSDK.defaultSDK(), and results return to
 * LaL through onLoginResult, onPayResult and onLogout. The only shared state is reopenUserCenter,
 * which ties the callbacks together. When the user centre reports code -10 or -11, it sets the
 * flag and runs initApp or accountLogin, and their success callbacks clear the flag and reopen the
 * user centre. initApp is the only place the logout listener is registered.
 */
package com.dalvevex.lal.uc;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCJiuYou implements LALPlatformBase {
	/** Set when the user centre waits for init or login to finish before it opens again. */
	private boolean reopenUserCenter = false;

	@Override
	public void accountLogin() {
		try {
			UCGameSDK.defaultSDK().login(LaL.majiang,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statusCode, String data) {
							Log.d("{[debudge]} loginCallback code=",
									String.valueOf(statusCode));
							// Status 0 passes the session id from getSid() to LaL. Any other
							// status clears the flag, so a later success does not open the user
							// centre unasked.
							if (statusCode == 0) {
								LaL.onLoginResult(
										"UC",
										"123456789", // 这里填充手机号或者玩家账号
										UCGameSDK.defaultSDK().getSid(),
										"UC");
								if (reopenUserCenter) {
									reopenUserCenter = false;
									Accountpic();
								}
							} else {
								reopenUserCenter = false;
							}
						}

					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void accountLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void Accountpic() {

		try {
			UCGameSDK.defaultSDK().enterUserCenter(
					LaL.majiang.getApplicationContext(),
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String dumpdata) {
							// Code -10 reruns initApp and code -11 reruns accountLogin, with the
							// flag set so their success callbacks call Accountpic again. Other
							// codes are ignored.
							if (statuscode == -10) {
								reopenUserCenter = true;
								initApp();
							} else if (statuscode == -11) {
								reopenUserCenter = true;
								accountLogin();
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void changeAccount() {
		// Switching account is a logout followed by a new login. The flag and other fields of this
		// class are left as they are.
		accountLogout();
		accountLogin();
	}

	@Override
	public void recharge(String amount, String orderid,
			String pExtern) {
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true);
		// The custom info joins LaL.m_pExtern and the order id with a colon, so "ext" and "42"
		// give "ext:42".
		pInfo.setCustomInfo(LaL.m_pExtern + ":" + orderid);
		pInfo.setServerId(UCSdkConfig.serverId);
		pInfo.setRoleName(LaL.m_productname);

		// The amount is parsed from LaL.m_money with Integer.valueOf. A non-numeric value throws
		// NumberFormatException before pay is reached.
		pInfo.setAmount(Integer.valueOf(LaL.m_money));
		try {
			UCGameSDK.defaultSDK().pay(LaL.majiang.getApplicationContext(),
					pInfo, new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int statuscode, OrderInfo orderInfo) {
							// Only status 0 with a non-null order reports success, and only -500
							// reports failure. Every other status sends nothing to LaL. Both cases
							// report LaL.m_orderid.
							if (statuscode == 0
									&& orderInfo != null) {
								LaL.onPayResult(true, LaL.m_orderid, "UC");
							}
							if (statuscode == -500) {
								LaL.onPayResult(false, LaL.m_orderid, "UC");

							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void initApp() {
		/** 创建初始化参数实例 */
		try {
			GameParamInfo gpi = new GameParamInfo();
			/** 绑定游戏的CP ID，值为int类型 */
			gpi.setCpId(UCSdkConfig.cpId);
			/** 设置游戏ID，值为int类型 */
			gpi.setGameId(UCSdkConfig.gameId);
			/** 设置服务器ID，值为int类型 */
			gpi.setServerId(UCSdkConfig.serverId);

			/** 设置功能开关。 */
			FeatureSwitch fs = new FeatureSwitch(true, false);
			gpi.setFeatureSwitch(fs);
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);

			/** 调用SDK初始化接口 */
			UCGameSDK.defaultSDK().initSDK(LaL.majiang,
					UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// Code 0 reopens the user centre if a retry is pending. Code -100 runs
							// initApp again, which also registers the logout listener again. Other
							// codes do nothing.
							switch (code) {
							case 0:
								// 初始化成功
								Log.d("{[debuge]}", "Init SUCCESS!");
								if (reopenUserCenter) {
									reopenUserCenter = false;
									Accountpic();
								}
								break;

							case -100:
								// 初始化失败,重新初始化
								initApp();
								break;

							default:
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * 设置用户注销的回调接口
		 */
		try {
			// Status 0 forwards the logout to LaL. Status -2 calls accountLogout. Other statuses
			// are only logged.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							Log.e("UCGameSDK", "initapp" + msg + statuscode);
							if (statuscode == 0) {
								LaL.onLogout();
							}
							if (statuscode == -2) {
								accountLogout();
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void showmovedaloge() {
		try {
			// The button is created before it is shown. If creation throws
			// UCFloatButtonCreateException, showFloatButton is skipped.
			UCGameSDK.defaultSDK().createFloatButton(LaL.majiang, 
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
						}
					});
			/** 显示悬浮按钮 */
			UCGameSDK.defaultSDK().showFloatButton(LaL.majiang,
					100, 50, true);
		} catch (UCCallbackListenerNullException e) {
		} catch (UCFloatButtonCreateException e) {
		}
	}

	@Override
	public void hidemovedaloge() {
		// 销毁悬浮按钮
		UCGameSDK.defaultSDK().destoryFloatButton(LaL.majiang);
	}

	@Override
	public void sdkexit() {
		UCGameSDK.defaultSDK().exitSDK();
	}
}
