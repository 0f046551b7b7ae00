package com.calsazo.education;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the question screen. Message 3 asks the server again for the answers of the
 * uploaded image (obj is its image id).
 */
final class MessageHandler extends Handler {
    final QuestionDetailActivity activity;

    MessageHandler(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other codes are ignored, and no message is acted on once the screen is finishing.
        if (msg.what == 3 && !activity.isFinishing()) {
            // obj must be the image id as a String, or the cast throws.
            activity.searchQuestion((String) msg.obj);
        }
    }
}
