package me.leolin.shortcutbadger;

/**
 * Replacement for ShortcutBadger 1.0's error (the 1.0 API is not served): the badge could not be set.
 */
public class ShortcutBadgeException extends Exception {

	public ShortcutBadgeException(String message) {
		super(message);
	}
}
