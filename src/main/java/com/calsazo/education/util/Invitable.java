/*
 * Callback contract for marking one user, given by id, as invited.
 */
package com.calsazo.education.util;

/** 加好友请求发出后，把该用户标记为已邀请 */
public interface Invitable {

    void markInvited(String userId);
}
