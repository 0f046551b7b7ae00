/*
 * Click handler bound to one post's url and content. It opens OpsDetailActivity with the url as
 * the "imageUrl" extra and the content as the "title" extra, started from the adapter's context.
 */
package com.calsazo.education.data;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.OpsDetailActivity;

/** 点击置顶、精华、活动帖：在网页中打开帖子链接，标题为帖子内容 */
final class SpecialPostClickListener implements View.OnClickListener {
    final PostAdapter adapter;
    final String url;
    final String content;

    SpecialPostClickListener(PostAdapter adapter, String url, String content) {
        this.adapter = adapter;
        this.url = url;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty url makes the click do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(adapter.context, OpsDetailActivity.class);
        intent.putExtra("imageUrl", url);
        intent.putExtra("title", content);
        adapter.context.startActivity(intent);
    }
}
