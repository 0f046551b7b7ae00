/*
 * Lists BdExerciseBookItem entries in one of two row layouts, chosen by a mode number and a member
 * flag. Mode 2 with the flag set uses my_subject_book_item, which shows the question count and the
 * student's own review. Every other case uses subject_book_item, with review counts, dividers,
 * price or count text and a buy button. Items come from setItems or appendItems, and getCount
 * treats a missing list as empty. The member flag is read from ClickGuard.isVip in the constructor
 * and on each getItems call. Row clicks and buy clicks go to listener objects built on each bind,
 * and setStudentComment updates an item's review in place and redraws. sendBookRequest sends a
 * BookRequest for an item id with a listener tied to this adapter.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.api.BookRequest;
import com.calsazo.education.model.BdExerciseBookItem;
import com.calsazo.education.util.ClickGuard;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class SubjectBookAdapter extends BaseAdapter {

    private ArrayList<BdExerciseBookItem> items;
    private LayoutInflater inflater = null;
    Context context;
    /**
     * Set once at construction. getView treats 0 and 1 together for the buy button and 2
     * separately, and only mode 1 uses the short divider and type icons in the standard layout.
     */
    int mode = 0;
    boolean isMember = false;

    /**
     * Builds a BookRequest on the adapter's context, attaches a BookRequestListener for this
     * adapter, and sends the item id together with the value 1.
     */
    static void sendBookRequest(SubjectBookAdapter adapter, String itemId) {
        BookRequest request = new BookRequest(adapter.context);
        request.setListener(new BookRequestListener(adapter));
        request.send(itemId, 1);
    }

    public SubjectBookAdapter(final Context context, final int mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        isMember = ClickGuard.isVip(this.context);
        this.mode = mode;
    }

    public final void setItems(ArrayList<BdExerciseBookItem> result) {
        this.items = result;
    }

    /**
     * Grows the current list in place, so a list passed to setItems earlier is itself extended.
     * With no list yet, the given list is adopted as is. A null result with an existing list
     * throws.
     */
    public final void appendItems(ArrayList<BdExerciseBookItem> result) {
        if (items != null) {
            items.addAll(result);
        } else {
            items = result;
        }
    }

    public final ArrayList<BdExerciseBookItem> getItems() {
        // Refreshes the cached member flag, which also decides the view type and layout used by
        // getView.
        isMember = ClickGuard.isVip(context);
        return items;
    }

    @Override
    public final int getCount() {
        // Before any list is set, the adapter reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 1 is the member mode-2 layout and type 0 is the standard one. All rows share one
        // type at a time, because it depends only on adapter state.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return (mode == 2 && isMember) ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The two branches inflate different layouts but share SubjectBookViewHolder. Each layout
        // has its own view type, so a recycled view always comes from the layout of this branch.
        if (mode == 2 && isMember) {
            SubjectBookViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_subject_book_item, null);
                holder = new SubjectBookViewHolder(this);
                holder.label = (TextView) convertView.findViewById(R.id.tv_lable);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
                holder.commentText = (TextView) convertView.findViewById(R.id.tv_evaluate);
                holder.itemContent = (RelativeLayout) convertView.findViewById(R.id.rl_item_content);
                convertView.setTag(holder);
            } else {
                holder = (SubjectBookViewHolder) convertView.getTag();
            }

            // 绑定数据
            BdExerciseBookItem item = items.get(position);
            //按类型加载小图标
            if (item.type == 2) {
                // Type 2 gets its own icon, types 0 and 1 share the label icon, and any other type
                // leaves the background as it was.
                holder.icon.setBackgroundResource(R.drawable.icon_smallya);
            } else if (item.type == 1) {
                holder.icon.setBackgroundResource(R.drawable.ic_subject_label);
            } else if (item.type == 0) {
                holder.icon.setBackgroundResource(R.drawable.ic_subject_label);
            }

            holder.label.setText(item.name);
            holder.countText.setText(item.countAudio + "道题");
            // If studentComment.type is outside 0 to 3, comment stays empty and the row shows
            // blank text.
            holder.commentText.setText("");
            String comment = "";
            if (item.studentComment != null) {
                // Types 1 to 3 combine the student's text with a good, middle or bad label through
                // ClickGuard.formatComment; type 0 and a missing comment both read as not
                // reviewed.
                switch (item.studentComment.type) {
                    case 0:
                        comment = "未评价";
                        break;
                    case 1:
                        comment = ClickGuard.formatComment(item.studentComment.comment, "已好评");
                        break;
                    case 2:
                        comment = ClickGuard.formatComment(item.studentComment.comment, "已中评");
                        break;
                    case 3:
                        comment = ClickGuard.formatComment(item.studentComment.comment, "已差评");
                }
            } else {
                comment = "未评价";
            }
            holder.commentText.setText(comment);
            // A fresh listener on each bind ties clicks to the item at this position.
            holder.itemContent.setOnClickListener(new SubjectItemClickListener(this, item));
        } else {
            SubjectBookViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.subject_book_item, null);
                holder = new SubjectBookViewHolder(this);
                holder.evaluateText = (TextView) convertView.findViewById(R.id.tv_evaluate);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.buyButton = (TextView) convertView.findViewById(R.id.btn_buy);
                holder.icon = (ImageView) convertView.findViewById(R.id.ic_label);
                holder.itemContent = (RelativeLayout) convertView.findViewById(R.id.rl_item_content);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);

                holder.badCount = (TextView) convertView.findViewById(R.id.tv_bad_judge);
                holder.midCount = (TextView) convertView.findViewById(R.id.tv_soso_judge);
                holder.goodCount = (TextView) convertView.findViewById(R.id.tv_good_judge);

                holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.layout_good_judge);
                holder.midLayout = (LinearLayout) convertView.findViewById(R.id.layout_soso_judge);
                holder.badLayout = (LinearLayout) convertView.findViewById(R.id.layout_bad_judge);

                // 分隔线
                holder.divider = convertView.findViewById(R.id.evaluate_mydivider);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                holder.bottomLineShort = convertView.findViewById(R.id.bottom_line_short);
                holder.noComment = (TextView) convertView.findViewById(R.id.tv_no_comment);

                convertView.setTag(holder);
            } else {
                holder = (SubjectBookViewHolder) convertView.getTag();
            }

            // 绑定数据
            final BdExerciseBookItem item = items.get(position);
            holder.title.setText(item.name);
            // Mode 1 hides the long line and shows the short one except on the last row, which
            // hides both; for example, with 5 items, position 4 shows no divider. Modes 0 and 2
            // show only the long line.
            if (mode == 1) {
                //最后一行隐藏短分割线
                if (position == getCount() - 1) {
                    holder.bottomLineShort.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLineShort.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                }
                //按类型加载小图标
                if (item.type == 2) {
                    holder.icon.setBackgroundResource(R.drawable.icon_smallya);
                } else if (item.type == 1) {
                    holder.icon.setBackgroundResource(R.drawable.ic_subject_label);
                } else if (item.type == 0) {
                    holder.icon.setBackgroundResource(R.drawable.ic_subject_label);
                }
            } else {
                //隐藏短分割线
                holder.bottomLineShort.setVisibility(View.GONE);
                //显示长分割线
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // In mode 2 the price field is divided by 100 for display; other modes show the
            // question count instead.
            if (mode == 2) {
                holder.priceText.setText("¥ " + item.price / 100);
            } else {
                holder.priceText.setText(item.countAudio + "道题");
            }

            // 评价
            if (item.goodCounts + item.badCounts + item.midCounts == 0) {
                // A total of zero reviews shows the placeholder text; otherwise all three counts
                // are written.
                holder.goodLayout.setVisibility(View.GONE);
                holder.midLayout.setVisibility(View.GONE);
                holder.badLayout.setVisibility(View.GONE);
                holder.noComment.setVisibility(View.VISIBLE);
                holder.noComment.setText(R.string.exercise_no_comment_for_now);
            } else {
                holder.noComment.setVisibility(View.GONE);
                holder.goodLayout.setVisibility(View.VISIBLE);
                holder.goodCount.setText(item.goodCounts + "");
                holder.midLayout.setVisibility(View.VISIBLE);
                holder.midCount.setText(item.midCounts + "");
                holder.badLayout.setVisibility(View.VISIBLE);
                holder.badCount.setText(item.badCounts + "");
            }

            // 始终隐藏中评和差评
            holder.midLayout.setVisibility(View.GONE);
            // This follows the review branch, so only the good count can stay visible, whatever
            // the totals.
            holder.badLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            // 按钮显示已购买或购买
            if (mode == 1 || mode == 0) {
                // Modes 0 and 1 decide whether the item is bought from buyStatus, and mode 2 uses
                // isBuy. Apart from that, both branches style the button the same way.
                if (item.buyStatus) {
                    final ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_color_unpress);
                    holder.buyButton.setBackgroundResource(R.drawable.textview_unpress);
                    holder.buyButton.setTextColor(colorStateList);
                    holder.buyButton.setText("已购买");
                    // Bought rows use the unpressed colors and background and stop taking clicks.
                    holder.buyButton.setClickable(false);
                } else {
                    final ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_color_press);
                    holder.buyButton.setBackgroundResource(R.drawable.textview_style);
                    holder.buyButton.setTextColor(colorStateList);
                    holder.buyButton.setClickable(true);

                    if (isMember) {
                        // Label priority for unbought items: member, then free when isFree is 1,
                        // then the price.
                        holder.buyButton.setText("会员免费");
                    } else if (item.isFree == 1) {
                        holder.buyButton.setText(R.string.exercise_book_limited_free);
                    } else {
                        holder.buyButton.setText("¥" + item.price / 100 + " 购买");
                    }
                    // The listener receives both the item and this row's holder.
                    holder.buyButton.setOnClickListener(new BuyClickListener(this, item, holder));
                }
            } else {
                if (item.isBuy) {
                    final ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_color_unpress);
                    holder.buyButton.setBackgroundResource(R.drawable.textview_unpress);
                    holder.buyButton.setTextColor(colorStateList);
                    holder.buyButton.setText("已购买");
                    holder.buyButton.setClickable(false);
                } else {
                    final ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_color_press);
                    holder.buyButton.setBackgroundResource(R.drawable.textview_style);
                    holder.buyButton.setTextColor(colorStateList);
                    holder.buyButton.setClickable(true);
                    if (isMember) {
                        holder.buyButton.setText("会员免费");
                    } else if (item.isFree == 1) {
                        holder.buyButton.setText(R.string.exercise_book_limited_free);
                    } else {
                        holder.buyButton.setText("¥" + item.price / 100 + " 购买");
                    }
                    holder.buyButton.setOnClickListener(new BuyClickListener(this, item, holder));
                }
            }
            // The whole row gets its own SubjectRowClickListener for this item, separate from the
            // buy button's listener.
            holder.itemContent.setOnClickListener(new SubjectRowClickListener(this, item));
        }
        return convertView;
    }

    /**
     * Finds every item with this id, creates its StudentComment if missing, stores the text and
     * type, and adds one to the matching count: type 1 is good, 2 is middle, and any other value
     * is bad. For example, type 3 on an item with badCounts 4 gives 5. Each match triggers a
     * redraw, and a null itemId or a list that was never set makes it throw.
     */
    public final void setStudentComment(String itemId, int type, String commentStr) {
        for (int i = 0; i < items.size(); i++) {
            BdExerciseBookItem item = items.get(i);
            if (itemId.equals(item.id)) {
                if (item.studentComment == null) {
                    // item.new creates the inner-class instance bound to this item.
                    item.studentComment = item.new StudentComment();
                }
                item.studentComment.comment = commentStr;
                item.studentComment.type = type;
                if (type == 1) {
                    item.goodCounts++;
                } else if (type == 2) {
                    item.midCounts++;
                } else {
                    item.badCounts++;
                }
                notifyDataSetChanged();
            }
        }
    }
}
