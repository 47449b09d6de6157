// Stand-in for the umeng update service's listener: status 0 is an update, 1 none.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
