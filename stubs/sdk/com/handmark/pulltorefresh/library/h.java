package com.handmark.pulltorefresh.library;

/**
 * Part of a small working replacement for the pull-to-refresh library (not served anywhere
 * reachable): the pull mode under its obfuscated name. g = pull from the end only.
 */
public enum h {
	DISABLED, PULL_FROM_START, g, BOTH
}
