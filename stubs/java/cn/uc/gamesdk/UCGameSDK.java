// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. It keeps its
// state in memory and answers at once, but for init, which succeeds a moment later on the main
// thread: login signs in with a fresh session id; pay answers unpaid (-500) unless a test's own call
// to setPaid has set it paid; the user centre answers -10 before init and -11 before login. Each
// call logs what it was given (tag UCGameSDK).
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();
	private boolean initialized, paid, floatButton;
	private String sid;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.d(TAG, "setLoginUISwitch " + type);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "initSDK " + info + " level=" + level + " debug=" + debug);
		new Handler(Looper.getMainLooper()).post(() -> {
			initialized = true;
			listener.callback(0, "init");
		});
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		logoutListener = check(listener);
	}

	public void login(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		sid = UUID.randomUUID().toString();
		Log.d(TAG, "login sid=" + sid);
		listener.callback(0, "login");
	}

	public String getSid() {
		return sid;
	}

	/** Ends the session; the logout listener gets 0, or -11 when nobody is signed in. */
	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		int code = sid == null ? -11 : 0;
		Log.d(TAG, "logout sid=" + sid + " code=" + code);
		sid = null;
		logoutListener.callback(code, "logout");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int code = !initialized ? -10 : sid == null ? -11 : 0;
		Log.d(TAG, "enterUserCenter code=" + code);
		listener.callback(code, "user center");
	}

	/** For tests only: whether the following payments are paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "pay " + info + (paid ? " paid" : " unpaid"));
		if (paid) {
			listener.callback(0, new OrderInfo());
		} else {
			listener.callback(-500, null);
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		floatButton = true;
		Log.d(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCFloatButtonCreateException {
		if (!floatButton) {
			throw new UCFloatButtonCreateException();
		}
		Log.d(TAG, "showFloatButton " + x + " " + y + " " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
		Log.d(TAG, "destoryFloatButton");
	}

	/** Leaves the SDK: the session ends and the SDK needs init again. */
	public void exitSDK() {
		initialized = false;
		sid = null;
		floatButton = false;
		Log.d(TAG, "exitSDK");
	}

	private static <T> UCCallbackListener<T> check(UCCallbackListener<T> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}
}
