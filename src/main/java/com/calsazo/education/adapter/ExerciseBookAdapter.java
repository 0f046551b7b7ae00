/*
 * Binds BdExerciseBookModel.ExerciseBookItem entries to exercise_book_item rows that show the
 * teacher's avatar, name, course, star badge, gender, followed tag, review counts and a price
 * label. The member flag from ClickGuard.isVip is read in the constructor and again on each
 * getItems call, and getView uses the cached value for price text. getView reuses the
 * ExerciseBookViewHolder tag on recycled rows and sets each field per position. setItemPurchased
 * changes an item's buyStatus in place and triggers a redraw, so the row then shows it as bought.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.BdExerciseBookModel;
import com.calsazo.education.util.ClickGuard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ExerciseBookAdapter extends BaseAdapter {

    private ArrayList<BdExerciseBookModel.ExerciseBookItem> items;

    private LayoutInflater inflater = null;
    Context context;
    /**
     * Cached result of ClickGuard.isVip; it decides whether unbought rows show the member-free
     * label.
     */
    private boolean isMember = false;

    public ExerciseBookAdapter(final Context context, final ArrayList<BdExerciseBookModel.ExerciseBookItem> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        isMember = ClickGuard.isVip(this.context);
        this.items = items;
    }

    public final ArrayList<BdExerciseBookModel.ExerciseBookItem> getItems() {
        // Calling getItems refreshes the cached member flag, so the price labels follow it on the
        // next redraw. The returned list is the one the adapter binds, so edits to it change the
        // rows directly.
        isMember = ClickGuard.isVip(context);
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, not the model entry.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExerciseBookViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_book_item, null);
            holder = new ExerciseBookViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ic_avater);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_teachername);
            holder.courseName = (TextView) convertView.findViewById(R.id.tv_course);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);

            holder.badCount = (TextView) convertView.findViewById(R.id.tv_bad_judge);
            holder.midCount = (TextView) convertView.findViewById(R.id.tv_soso_judge);
            holder.goodCount = (TextView) convertView.findViewById(R.id.tv_good_judge);
            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.layout_good_judge);
            holder.midLayout = (LinearLayout) convertView.findViewById(R.id.layout_soso_judge);
            holder.badLayout = (LinearLayout) convertView.findViewById(R.id.layout_bad_judge);
            holder.noComment = (TextView) convertView.findViewById(R.id.tv_no_comment);
            // 性别
            holder.gender = (ImageView) convertView.findViewById(R.id.gender);
            holder.teacherStar = (ImageView) convertView.findViewById(R.id.teacher_star);
            // 是否已关注老师
            holder.followedTag = (TextView) convertView.findViewById(R.id.is_Concern_me);
            holder.divider = convertView.findViewById(R.id.evaluate_mydivider);
            convertView.setTag(holder);
        } else {
            holder = (ExerciseBookViewHolder) convertView.getTag();
        }
        // 绑定数据
        final BdExerciseBookModel.ExerciseBookItem item = items.get(position);

        //设置头像
        ImageLoader.getInstance().displayImage(item.avatarUrl, holder.avatar, EDUApplication.friendOptions, null);
        // A new listener is built on every bind, tying the click to this row's current item and
        // replacing the one set when the view showed another position.
        holder.avatar.setOnClickListener(new AvatarClickListener(this, item));

        holder.teacherName.setText(item.nickname);
        holder.courseName.setText(item.name);

        //设置老师评级
        int resLevel = 0;
        //判断老师等级
        if (item.star == 0) {
            // A star of 0 hides the badge; any other value is mapped to a drawable by
            // ClickGuard.getStarResource, with true as its second argument.
            holder.teacherStar.setVisibility(View.GONE);
        } else {
            resLevel = ClickGuard.getStarResource(item.star, true);
            holder.teacherStar.setVisibility(View.VISIBLE);
            holder.teacherStar.setImageResource(resLevel);
        }
        final int gender = item.gender;
        //0没填 1男 2女

        if (1 == gender) {
            // Codes 1 and 2 show a gender icon and set a matching avatar background; any other
            // value hides the icon.
            holder.gender.setImageResource(R.drawable.boy);
            holder.avatar.setBackgroundResource(R.drawable.ic_boy);
            holder.gender.setVisibility(View.VISIBLE);
        } else if (2 == gender) {
            holder.gender.setVisibility(View.VISIBLE);
            holder.gender.setImageResource(R.drawable.girl);
            holder.avatar.setBackgroundResource(R.drawable.ic_girl);
        } else {
            holder.gender.setVisibility(View.GONE);
            holder.gender.setImageResource(R.drawable.ic_nogender);
        }
        // 是否关注老师
        if (item.followed) {
            holder.followedTag.setVisibility(View.VISIBLE);
        } else {
            holder.followedTag.setVisibility(View.GONE);
        }
        // 评价
        if (item.goodCounts + item.badCounts + item.midCounts == 0) {
            // When all three counts are zero, the no-comment text replaces the three count
            // layouts; otherwise each count is written as plain text.
            holder.noComment.setVisibility(View.VISIBLE);
            holder.noComment.setText(R.string.exercise_no_comment_for_now);
            holder.goodLayout.setVisibility(View.GONE);
            holder.midLayout.setVisibility(View.GONE);
            holder.badLayout.setVisibility(View.GONE);

        } else {
            holder.goodLayout.setVisibility(View.VISIBLE);
            holder.goodCount.setText(item.goodCounts + "");
            holder.midLayout.setVisibility(View.VISIBLE);
            holder.midCount.setText(item.midCounts + "");
            holder.badLayout.setVisibility(View.VISIBLE);
            holder.badCount.setText(item.badCounts + "");
            holder.noComment.setVisibility(View.GONE);
        }

        // 始终隐藏中评和差评
        holder.midLayout.setVisibility(View.GONE);
        // These lines run after the branch above, so only the good-count layout can stay visible.
        // The mid and bad counts are still written to their text views but are never shown.
        holder.badLayout.setVisibility(View.GONE);

        holder.divider.setVisibility(View.VISIBLE);
        // 购买按钮
        if (item.buyStatus) {
            // Label priority: bought, then member, then free (isFree equal to 1 or price 0), then
            // the actual price.
            holder.price.setText("已购买");
        } else {
            //会员免费
            if (isMember) {
                holder.price.setText("会员免费");
            } else if (item.isFree == 1 || item.price == 0) {
                holder.price.setText(R.string.exercise_book_limited_free);
            } else {
                // price is in hundredths, so 1999 becomes 19.99 and shows as ¥ 19.99. The pattern
                // forces two decimals but no integer digit, so 50 shows as .50.
                DecimalFormat df = new DecimalFormat("#####.00");
                String priceTxt = df.format(item.price / 100.0);
                holder.price.setText("¥ " + priceTxt);
            }
        }
        return convertView;
    }

    /**
     * Marks every entry whose id equals itemId as bought and redraws once per match; a null itemId
     * throws.
     */
    public final void setItemPurchased(String itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (itemId.equals(items.get(i).id)) {
                items.get(i).buyStatus = true;
                notifyDataSetChanged();
            }
        }
    }
}
