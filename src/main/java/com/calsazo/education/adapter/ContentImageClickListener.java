/*
 * Click listener that opens CWSeeImageActivity for one image URL, passing it as "image_path" with
 * "type" 0 and starting it from the adapter's context.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.CWSeeImageActivity;

/** 点老师发的图片消息看大图 */
final class ContentImageClickListener implements View.OnClickListener {
    final InteractionDetailAdapter adapter;
    final String imageUrl;

    ContentImageClickListener(InteractionDetailAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        // This is the same intent AnswerImageClickListener builds; the two differ only in which
        // adapter supplies the context.
        Intent intent = new Intent(adapter.context, CWSeeImageActivity.class);
        intent.putExtra("image_path", imageUrl);
        intent.putExtra("type", 0);
        adapter.context.startActivity(intent);
    }
}
