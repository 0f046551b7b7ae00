package com.calsazo.education.wxapi;

/**
 * Reply of the prepay-id request; errCode and errMsg are copied from the reply.
 */
final class PrepayIdResult {
    /**
     * Starts null; only a reply can set it.
     */
    String prepayId;
    int errCode;
    String errMsg;
    PayResultCode resultCode;

    PrepayIdResult(byte ignored) {
    }
}
