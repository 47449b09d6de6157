// Stand-in for the JPush push service's client: a local replacement that logs what it is asked
// (tag JPushInterface). No push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void setDebugMode(boolean debugMode) {
		Log.i(TAG, "setDebugMode " + debugMode);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}
}
