// Stand-in for the umeng analytics service: a local replacement that logs sessions and events with
// their parameters (tag MobclickAgent), and each event's end with the time since its begin.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, Long> begun = new HashMap<String, Long>();

	/**
	 * Logs only the screen's class name, whereas umeng's agent starts timing a session here, ends
	 * it in onPause and uploads it.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "onEvent " + event);
	}

	public static void onEvent(Context context, String event, Map<String, String> map) {
		Log.i(TAG, "onEvent " + event + " " + new TreeMap<String, String>(map));
	}

	public static void onEventBegin(Context context, String event) {
		onEventBegin(context, event, null);
	}

	public static void onEventBegin(Context context, String event, String label) {
		String key = key(event, label);
		begun.put(key, SystemClock.elapsedRealtime());
		Log.i(TAG, "onEventBegin " + key);
	}

	public static void onEventEnd(Context context, String event) {
		onEventEnd(context, event, null);
	}

	public static void onEventEnd(Context context, String event, String label) {
		String key = key(event, label);
		Long start = begun.remove(key);
		Log.i(TAG, "onEventEnd " + key + (start == null ? " never begun"
				: " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
	}

	private static String key(String event, String label) {
		return label == null ? event : event + " " + label;
	}
}
