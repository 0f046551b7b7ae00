/*
 * Hands the post data stored as the Bundle tag on the row's name view to the adapter's
 * dispatchBundle.
 */
package com.calsazo.education.adapter;

import android.os.Bundle;
import android.view.View;

/** 分享: 把名字控件 tag 上的帖子数据 (图片、内容、帖子Id) 交给所在页面 */
final class TopLevelClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleViewHolder holder;

    TopLevelClickListener(CircleListAdapter adapter, CircleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The tag is read at click time, so a recycled holder passes its latest binding; a tag
        // that is not a Bundle throws ClassCastException.
        adapter.dispatchBundle((Bundle) holder.name.getTag());
    }
}
