/*
 * Reads back, in logged order, the messages that code logged through android.util.Log, as captured
 * by Robolectric's ShadowLog, so tests can compare them as plain strings.
 */
package com.dalvevex.lal.uc;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What was logged under a tag in this test, oldest first: the native game's stand-in logs under "game". */
final class Logs {
	static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String last(String tag) {
		List<String> messages = of(tag);
		// Gives null rather than throwing when nothing was logged under the tag.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
