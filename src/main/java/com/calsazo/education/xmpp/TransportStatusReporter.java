/*
 * Holds the last push connection status string. XmppController.requestTransportStatus writes it
 * and report logs it, with both methods sharing the class lock.
 */
package com.calsazo.education.xmpp;

import com.calsazo.education.util.Logger;

/** 推送连接状态：XmppController 记下，report() 输出 */
final class TransportStatusReporter {

    private static final String TAG = "TransportStatus";
    /**
     * Starts empty, so report before any setStatus logs an empty message.
     */
    private static String status = "";

    private TransportStatusReporter() {
    }

    static synchronized void setStatus(String newStatus) {
        status = newStatus;
    }

    static synchronized void report() {
        Logger.info(TAG, status);
    }
}
