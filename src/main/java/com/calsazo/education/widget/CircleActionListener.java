package com.calsazo.education.widget;

/**
 * Actions of a SupportDialog: support the user, send or accept a friend request (the id is the
 * pending request's id when the other user has asked, else the user id), and the check button.
 */
public interface CircleActionListener {
    void onSupport(String userId);

    /**
     * id is either a request id or a user id, per the rule above.
     */
    void onFriendRequest(String id);

    void onCheck();
}
