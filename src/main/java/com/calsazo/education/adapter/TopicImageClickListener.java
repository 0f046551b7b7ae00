/*
 * Opens CWSeeImageActivity for the adapter's topic image when clicked.
 */
package com.calsazo.education.adapter;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.CWSeeImageActivity;

/** 点题目图片看大图 */
final class TopicImageClickListener implements View.OnClickListener {
    final SubjectDetailAdapter adapter;

    TopicImageClickListener(SubjectDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context and topicImageUrl are read at click time, so a URL changed after
        // binding is still picked up; type is always 0.
        Intent intent = new Intent(adapter.context, CWSeeImageActivity.class);
        intent.putExtra("image_path", adapter.topicImageUrl);
        intent.putExtra("type", 0);
        adapter.context.startActivity(intent);
    }
}
