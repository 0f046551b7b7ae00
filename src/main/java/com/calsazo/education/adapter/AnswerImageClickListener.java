/*
 * Opens CWSeeImageActivity for one image URL, passed as the "image_path" extra together with
 * "type" 0, and starts it from the adapter's context.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.CWSeeImageActivity;

/** 点楼主追问里的图片看大图 */
final class AnswerImageClickListener implements View.OnClickListener {
    final AnswerDetailAdapter adapter;
    final String imageUrl;

    AnswerImageClickListener(AnswerDetailAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, CWSeeImageActivity.class);
        // These are the same extras ContentImageClickListener sends, so both screens open the
        // viewer the same way.
        intent.putExtra("image_path", imageUrl);
        intent.putExtra("type", 0);
        adapter.context.startActivity(intent);
    }
}
