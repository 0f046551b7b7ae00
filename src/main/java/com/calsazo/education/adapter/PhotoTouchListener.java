/*
 * Handles touches on a circle post's photo. A quick tap adds a praise, and a longer press asks
 * whether to save the image. On press and on release it marks the owning CircleListAdapter's item
 * clicks as disabled and replaces any pending message 1 on the owner's handler with a new one 600
 * ms later. The time between press and release, kept in the owner's lastTapTime and
 * lastRefreshTime, picks the action. A praise updates the shown count, the stored count and the
 * owner's praiseStates map for the item.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ConfirmDialog2;

import mobi.icef1timu511.souti.R;

final class PhotoTouchListener implements View.OnTouchListener {

    CircleViewHolder holder;

    final CircleListAdapter owner;
    private Context context;
    private String itemId;

    /**
     * The extra byte parameter is ignored, and the call passes straight to the four-argument
     * constructor.
     */
    PhotoTouchListener(CircleListAdapter owner, CircleViewHolder holder, String itemId, Context context,
            byte unused) {
        this(owner, holder, itemId, context);
    }

    PhotoTouchListener(CircleListAdapter owner, CircleViewHolder holder, String itemId,
            Context context) {
        this.owner = owner;
        this.holder = holder;
        this.itemId = itemId;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        int action = event.getAction();
        /**
         * 按下时记录时间
         */
        if ((arg0.getId() == R.id.photo) && (action == MotionEvent.ACTION_DOWN)) {
            // Item clicks stay disabled while the photo is being touched. Only one message 1 is
            // pending at a time, because any earlier one is removed first.
            owner.itemClickDisabled = true;
            owner.lastTapTime = System.currentTimeMillis();
            if (owner.handler.hasMessages(1)) {
                owner.handler.removeMessages(1);
            }
            Message msg = new Message();
            msg.what = 1;

            owner.handler.sendMessageDelayed(msg, 600);
        }
        /**
         * 短按点赞，长按提示保存图片
         */
        if ((arg0.getId() == R.id.photo) && (action == MotionEvent.ACTION_UP)) {
            owner.itemClickDisabled = true;
            if (owner.handler.hasMessages(1)) {
                owner.handler.removeMessages(1);
            }
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessageDelayed(msg, 600);

            // Press-to-release time decides the action: down at 1000 ms and up at 1300 ms gives
            // 300, under 500, so it is a praise; up at 1700 ms gives 700, so the save dialog
            // shows.
            owner.lastRefreshTime = System.currentTimeMillis();
            if ((owner.lastRefreshTime - owner.lastTapTime) < 500) {
                // The shown count is the stored count plus one, set before the store is
                // incremented.
                holder.supportCount.setText(ClickGuard.formatCount((CircleDataStore.getCount(context,
                        itemId, "postPraiseCount") + 1)));
                CircleDataStore.increasePraise(context, itemId);
                // praiseStates counts the praises made for each itemId. The first praise adds the
                // key with the value 1.
                if (owner.praiseStates.containsKey(itemId)) {
                    owner.praiseStates.put(itemId, (Integer) owner.praiseStates.get(itemId) + 1);
                } else {
                    owner.praiseStates.put(itemId, 1);
                }
                CircleListAdapter.playHeartAnimation(owner, event.getRawX(), event.getRawY());
            } else {
                ConfirmDialog2 subView = new ConfirmDialog2(owner.context, 1, "确定要保存该图片吗？",
                        "取消", "确认", new SaveImageConfirmListener(this));
                subView.show();
                // Both times are reset so the next touch starts fresh.
                owner.lastTapTime = 0;
                owner.lastRefreshTime = 0;
            }
        }
        // The listener takes every touch event, so the photo view's own handling never sees them.
        return true;
    }
}
