package me.leolin.shortcutbadger;

import android.content.Context;

/**
 * Replacement for ShortcutBadger 1.0's setBadge (the 1.0 API is not served): keeps the count the
 * launcher icon is to show. A negative count is refused with ShortcutBadgeException.
 */
public class ShortcutBadger {

	private static int badgeCount;

	public static synchronized void setBadge(Context context, int count) throws ShortcutBadgeException {
		if (count < 0) {
			throw new ShortcutBadgeException("badge count " + count + " is negative");
		}
		// The count is only kept here. The library sends it to the launcher, but this stub tells
		// no launcher.
		badgeCount = count;
	}

	/** The count set last (0 before any). */
	public static synchronized int getBadgeCount() {
		return badgeCount;
	}
}
