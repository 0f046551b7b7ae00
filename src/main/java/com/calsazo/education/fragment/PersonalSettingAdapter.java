/*
 * Supplies the cells of the personal settings grid: eight fixed entries, each with an icon and a
 * title from two parallel arrays indexed by position. getView picks a one-line or two-line
 * container for each entry. It shows at most one badge, chosen by title, using AppConfig's
 * new-version flag and the badge, pending and unread values read from the fragment.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.util.AppConfig;

import mobi.icef1timu511.souti.R;

public final class PersonalSettingAdapter extends BaseAdapter {

    /**
     * Must keep the same length and order as icons: getCount uses icons.length while getView
     * indexes titles by the same position, and the badge logic matches these exact strings.
     */
    private String titles[] = { "互动学习", "逛逛", "我的好友", "排行榜",
                             "钱包", "抢答赚积分", "积分兑礼品", "设置" };
    private Integer[] icons = {
    		R.drawable.ic_studytogether,
    		R.drawable.ic_stroll,
    		R.drawable.ic_find_friend,
    		R.drawable.ic_rank_entry,
    		R.drawable.ic_audiowallet,
    		R.drawable.ic_answerearnscores,
    		R.drawable.ic_store,
            R.drawable.ic_setting
    };
    
    final PersonalSettingFragment fragment;
    
    public PersonalSettingAdapter(PersonalSettingFragment fragment2) {
		this.fragment = fragment2;
	}

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, and every id is 0, so only the position identifies an entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so each cell starts from the
        // layout's default visibilities.
        View v = fragment.getActivity().getLayoutInflater().inflate(R.layout.gridview_item, null);
        ImageView i = (ImageView) v.findViewById(R.id.ivItemImage);

        TextView newVersionLable = (TextView)v.findViewById(R.id.ivNewLable);
        TextView tvInteractivePager = (TextView)v.findViewById(R.id.tvInteractiveStudyCount);
        
        TextView tvInteractivestudy = (TextView)v.findViewById(R.id.tvInteractiveStudyLable);
        
        TextView tvMsg = (TextView)v.findViewById(R.id.tvMsgLable);
        
        RelativeLayout rlTwoLine = (RelativeLayout)v.findViewById(R.id.rlTwoLine);
        RelativeLayout rlOneLine = (RelativeLayout)v.findViewById(R.id.rlOneLine);
        RelativeLayout rlOneLine2 = (RelativeLayout)v.findViewById(R.id.rlOneLine2);
        
        // Two-line container for positions 0, 3, 4 and 6; first one-line container for 1, 2 and 5;
        // second one-line container for 7.
        switch (position) {
            case 0:  // 互动学习
                rlTwoLine.setVisibility(View.VISIBLE);
                break;
            case 1:  // 逛逛
                rlOneLine.setVisibility(View.VISIBLE);
                break;
            case 2:  // 我的好友
                rlOneLine.setVisibility(View.VISIBLE);
                break;
            case 3:  // 排行榜
                rlTwoLine.setVisibility(View.VISIBLE);
                break;
            case 4:  // 钱包
                rlTwoLine.setVisibility(View.VISIBLE);
                break;
            case 5:  // 抢答赚积分
            	rlOneLine.setVisibility(View.VISIBLE);
                break;
            case 6:  // 积分兑礼品
                rlTwoLine.setVisibility(View.VISIBLE);
                break;
            case 7:  // 设置
            	rlOneLine2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        
        // Only the first matching branch applies, so each cell gets at most one badge. The wallet
        // cell always shows unreadCount followed by a space and a currency suffix.
        if(titles[position].equals("设置") && AppConfig.hasNewVersion) {
        	newVersionLable.setVisibility(View.VISIBLE);
        }else if(titles[position].equals("逛逛") && (fragment.badgeText != null && !"".equals(fragment.badgeText))){
			tvInteractivePager.setVisibility(View.VISIBLE);
        	tvInteractivePager.setText(fragment.badgeText);
        }else if(titles[position].equals("我的好友") && !com.tencent.c.q.e(fragment.pendingText)){
        	tvMsg.setVisibility(View.VISIBLE);
        	tvMsg.setText(fragment.pendingText);
        }else if (titles[position].equals("钱包")) {
        	tvMsg.setVisibility(View.VISIBLE);
        	tvMsg.setText(fragment.unreadCount + " " + "元");
		}else{
			tvMsg.setVisibility(View.GONE);
        }
        i.setImageResource(icons[position]);
        tvInteractivestudy.setText(titles[position]);
        return v;
    }
}
