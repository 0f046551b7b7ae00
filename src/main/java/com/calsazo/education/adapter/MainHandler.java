/*
 * Handler for CircleListAdapter that reads and writes the adapter's fields directly and runs on
 * the thread of the Looper it was created on.
 */
package com.calsazo.education.adapter;

import android.os.Handler;
import android.os.Message;

import com.calsazo.education.model.PraiseRequest;

import java.util.Map;

/**
 * 学习圈列表的主线程消息: 1 (按图片 600ms 后) 恢复条目点击; 2 (定时刷新) 提交这段时间在图片上点的赞, 每个帖子一条.
 */
final class MainHandler extends Handler {
    final CircleListAdapter adapter;

    MainHandler(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            adapter.itemClickDisabled = false;
        } else if (msg.what == 2 && !adapter.praiseStates.isEmpty()) {
            // The list is cleared first so that requests from an earlier flush are not sent again.
            adapter.pendingPraises.clear();
            // Each map entry becomes one request, with the topic id as key and the tap count as
            // value, so {t1=3, t2=1} sends two requests. praiseStates itself is not cleared here.
            for (Map.Entry<String, Integer> entry : adapter.praiseStates.entrySet()) {
                PraiseRequest request = new PraiseRequest();
                request.topic_id = entry.getKey();
                request.count = entry.getValue();
                adapter.pendingPraises.add(request);
            }
            CircleListAdapter.sendPraises(adapter, adapter.context, adapter.pendingPraises);
        }
    }
}
