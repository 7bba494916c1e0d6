/*
 * Checks Robolectric's captured log: a tag must match exactly and the text only as a substring. A
 * failed assertion prints every entry under that tag.
 */
package com.mibetix;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLog;

/** Reads what the app and the stand-ins logged. */
public class TestLogs {
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public static void assertLogged(String tag, String text) {
		assertTrue(tag + " did not log " + text + ": " + ShadowLog.getLogsForTag(tag), logged(tag, text));
	}
}
