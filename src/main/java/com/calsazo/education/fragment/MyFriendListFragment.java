package com.calsazo.education.fragment;

/**
 * The friend ranking tab: the friend list of FindFriendFragment (mode 3), as a tab of the ranking
 * screen.
 */
public class MyFriendListFragment extends FindFriendFragment {

	public MyFriendListFragment() {
		// Set in the constructor, so the mode is in place before any lifecycle call.
		setMode(3);
	}
}
