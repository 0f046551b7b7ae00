/*
 * Feeds an expandable list of wallet entries: the groups come from a list, and each group's
 * children come from a map keyed by the group's position. Both collections are replaced by
 * reference through the setters. Binding calls InitViewData on each model before reading its text
 * fields. Group rows set their dividers, spacer and expand or collapse label from their position
 * and isExpanded. Child rows set their dividers from their position and pick text styles and a
 * badge icon from paytype and contenttype. Visibilities and styles are set again on every bind, so
 * recycled rows carry no stale state.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.AudioWalletModel.AudioWalletDetailItem;
import com.calsazo.education.model.AudioWalletModel.AudioWalletItem;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.icef1timu511.souti.R;

public class AudioWalletAdapter extends BaseExpandableListAdapter {
    
    private ArrayList<AudioWalletItem> groups = new ArrayList<AudioWalletItem>();
    /**
     * Keys are group positions, so the map must stay aligned with the order of groups; a group
     * with no entry has zero children.
     */
    private HashMap<Integer, ArrayList<AudioWalletDetailItem>> childrenByGroup = new HashMap<Integer, ArrayList<AudioWalletDetailItem>>();
    private LayoutInflater inflater = null;
    private Context context;
    
    public AudioWalletAdapter(Context context) {
        super();
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Takes the caller's list itself and sends no change notification.
     */
    public void setGroups(ArrayList<AudioWalletItem> groups) {
        this.groups = groups;
    }

    public void setChildrenByGroup(HashMap<Integer, ArrayList<AudioWalletDetailItem>> children) {
        this.childrenByGroup = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the group has no child list.
        return (null != (childrenByGroup.get(groupPosition))) ? (childrenByGroup.get(groupPosition)).get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return (null != (childrenByGroup.get(groupPosition)))? childrenByGroup.get(groupPosition).size() : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View result = convertView;
        AudioWalletChildHolder holder = null;
        if (null == result) {
            result = inflater.inflate(R.layout.audio_expandable_child_item, null);
            holder = new AudioWalletChildHolder(this, (byte) 0);
            holder.timeView = (TextView) result.findViewById(R.id.text_child1_time);
            holder.buyView = (TextView) result.findViewById(R.id.text_child2_buy);
            holder.countView = (TextView) result.findViewById(R.id.text_child3_count);
            holder.contentView = (TextView) result.findViewById(R.id.text_child4);
            holder.redpackView = (ImageView) result.findViewById(R.id.imgv_redpack);
            holder.topLineView = result.findViewById(R.id.view_top);
            holder.bottomLineView = result.findViewById(R.id.view_bottom);
            result.setTag(holder);
        } else {
            holder = (AudioWalletChildHolder) result.getTag();
        }
        // No null check here. getChildrenCount reports 0 for groups missing from the map, so no
        // child of such a group is asked for.
        AudioWalletDetailItem detailItem = childrenByGroup.get(groupPosition).get(childPosition);
        // Fills the text_child fields read below, so it has to run before them.
        detailItem.InitViewData();
        holder.timeView.setText(detailItem.text_child1_time);
        holder.buyView.setText(detailItem.text_child2_buy);
        holder.countView.setText(detailItem.text_child3_count);
        holder.contentView.setText(detailItem.text_child4);
        
        // Only the first child draws a top divider and only the last draws a bottom one, framing
        // each expanded block.
        if (0 == childPosition) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }
        if (isLastChild) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.GONE);
        }
        
        // Hidden first so a badge left on a recycled row disappears unless one of the cases below
        // shows it again.
        holder.redpackView.setVisibility(View.GONE);
        // paytype 3 puts the style named audio_wallet_child_refund_text on buyView. Every other
        // paytype swaps the two styles, so countView gets the count style.
        if (3 == detailItem.paytype) {
            holder.buyView.setTextAppearance(context, R.style.audio_wallet_child_refund_text);
            holder.countView.setTextAppearance(context, R.style.audio_wallet_child_mormal_text);
        } else {
            holder.buyView.setTextAppearance(context, R.style.audio_wallet_child_mormal_text);
            holder.countView.setTextAppearance(context, R.style.audio_wallet_child_count_text);
            // Badge choice: paytype 5 shows ic_hongbao, and paytype 2 with contenttype 2 shows
            // ic_board. Any other pair keeps the badge hidden.
            if (5 == detailItem.paytype) {
                holder.redpackView.setBackgroundResource(R.drawable.ic_hongbao);
                holder.redpackView.setVisibility(View.VISIBLE);
            } else if (2 == detailItem.paytype
                    && 2 == detailItem.contenttype) {
                holder.redpackView.setBackgroundResource(R.drawable.ic_board);
                holder.redpackView.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = convertView;
        AudioWalletGroupHolder holder = null;
        if (null == result) {
            result = inflater.inflate(R.layout.audio_expandable_group_item, null);
            holder = new AudioWalletGroupHolder(this, (byte) 0);
            holder.blankView = result.findViewById(R.id.view_blank_expandable_group_item);
            holder.group1View = (TextView) result.findViewById(R.id.text_group1);
            holder.countView = (TextView) result.findViewById(R.id.text_group2_count);
            holder.group3View = (TextView) result.findViewById(R.id.text_group3);
            holder.expandTipView = (TextView) result.findViewById(R.id.text_group4_expand_tip);
            holder.arrowView = (ImageView) result.findViewById(R.id.imgv_arrow);
            holder.line1View = result.findViewById(R.id.view_line_1);
            holder.line2View = result.findViewById(R.id.view_line_2);
            result.setTag(holder);
        } else {
            holder = (AudioWalletGroupHolder) result.getTag();
        }
        // The first group hides the spacer and line1 so the list starts flush; later groups show
        // them as separators.
        if (0 == groupPosition) {
            holder.blankView.setVisibility(View.GONE);
            holder.line1View.setVisibility(View.GONE);
        } else {
            holder.blankView.setVisibility(View.VISIBLE);
            holder.line1View.setVisibility(View.VISIBLE);
        }
        // line2 shows only on collapsed groups, where no child row follows.
        if (isExpanded) {
            holder.line2View.setVisibility(View.GONE);
        } else {
            holder.line2View.setVisibility(View.VISIBLE);
        }
        AudioWalletItem groupItem = groups.get(groupPosition);
        // Fills the text_group fields read below.
        groupItem.InitViewData();
        holder.group1View.setText(groupItem.text_group1);
        holder.countView.setText(groupItem.text_group2_count);
        holder.group3View.setText(groupItem.text_group3);
        holder.expandTipView.setText(groupItem.text_group4_expand_tip);
        // The tip text from the model is replaced here by a fixed collapse or expand label, with
        // its colour and arrow chosen from isExpanded.
        if (isExpanded) {
            holder.expandTipView.setText("收起");
            holder.expandTipView.setTextColor(context.getResources().getColor(R.color.text_color_blue));
            holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_collapse);
        } else {
            holder.expandTipView.setText("展开");
            holder.expandTipView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_expand);
        }
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
