// Stand-in for the umeng update service: no server is asked. update() answers status 1 (no update)
// unless a test's own call to offer() has given a response, then 0 with it. Logs with tag
// UmengUpdateAgent.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;
	private static UpdateResponse offered;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** For tests only: the response that the next update checks find, or null for none. */
	public static void offer(UpdateResponse response) {
		offered = response;
	}

	/**
	 * The listener and any dialog run before update returns, whereas the umeng agent itself asks
	 * its server and answers later.
	 */
	public static void update(Context context) {
		int status = offered == null ? 1 : 0;
		Log.i(TAG, "update status " + status);
		if (listener != null) {
			listener.onUpdateReturned(status, offered);
		}
		if (autoPopup && status == 0) {
			showUpdateDialog(context, offered);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.i(TAG, "showUpdateDialog " + response.version);
		new AlertDialog.Builder(context).setTitle("Update")
				.setMessage("Version " + response.version + " is out.")
				.setNegativeButton("Later", null).show();
	}
}
