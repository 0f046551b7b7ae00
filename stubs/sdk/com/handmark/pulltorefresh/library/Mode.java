package com.handmark.pulltorefresh.library;

/**
 * Part of a small working replacement for the pull-to-refresh library (not served anywhere
 * reachable): the pull mode, as a top-level type.
 */
public enum Mode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
