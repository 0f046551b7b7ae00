/*
 * Backs one list of the area picker, showing provinces, cities or districts with a check icon on
 * the selected row. The level given to the constructor decides which of the three lists getCount
 * and getView read. getItem instead chooses its list by the fragment's areaType. The fragment
 * fills a list through the matching setter, which also sets the checked row and refreshes the
 * view.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.model.AreaMode;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

final class AreaListAdapter  extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList<AreaMode.AreaItem> provinceItems;
	private ArrayList<AreaMode.AreaItem> cityItems;
	private ArrayList<AreaMode.AreaItem> districtItems;
	
	final NewAreasFragment fragment;
	/**
	 * Index of the row that shows the check icon. At -1 no row is checked until a setter supplies
	 * a position.
	 */
	private int selectedPosition = -1;
	private int level; // 0: 省级 1：城市级 2：区级

	public AreaListAdapter(NewAreasFragment fragment2, Context context2, int level2) {
		this.fragment = fragment2;
		this.context = context2;
		this.level = level2;
		provinceItems = new ArrayList<AreaMode.AreaItem>();
		cityItems = new ArrayList<AreaMode.AreaItem>();
		districtItems = new ArrayList<AreaMode.AreaItem>();
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Clears the list the adapter held before, then keeps a reference to the caller's list instead
	 * of copying it, and checks the row at position.
	 */
	public void setProvinces(ArrayList<AreaMode.AreaItem> provinces, int position) {
		this.provinceItems.clear();
		this.provinceItems = provinces;
		setSelectedPosition(position);
	}
	
	public void setCities(ArrayList<AreaMode.AreaItem> cities, int position) {
		this.cityItems.clear();
		this.cityItems = cities;
		setSelectedPosition(position);
	}
	
	public void setDistricts(ArrayList<AreaMode.AreaItem> districts, int position) {
		this.districtItems.clear();
		this.districtItems = districts;
		setSelectedPosition(position);
	}
	
	/**
	 * Every setter ends here, so a change of data or of the checked row triggers one
	 * notifyDataSetChanged redraw.
	 */
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		// A level outside 0 to 2 matches no case, so the list shows zero rows.
		switch (this.level) {
		case 0:
			count = provinceItems.size();
			break;
			
        case 1:
        	count = cityItems.size();
            break;
            
        case 2:
        	count = districtItems.size();
        	break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// Returns null for an areaType outside 0 to 2.
		if (fragment.areaType == 0) {
			item = provinceItems.get(position);
		}else if (fragment.areaType == 1) {
			item = cityItems.get(position);
		}else if (fragment.areaType == 2) {
			item = districtItems.get(position);
		}
		return  item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		// View-holder reuse: the two child views are looked up once when a row is inflated and
		// cached in its tag. Recycled rows only rebind the text and the icon.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_area_item, null);
			holder = new AreaViewHolder(fragment, (byte) 0);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_check);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		// Each branch sets the icon both ways, because a recycled row may still show the icon from
		// an earlier position.
		if (this.level == 0) {
			holder.nameText.setText(provinceItems.get(position).name);
			if (position == selectedPosition) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
		}else if (this.level == 1) {
			holder.nameText.setText(cityItems.get(position).name);
			if (position == selectedPosition) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
		}else if(this.level == 2) {
			holder.nameText.setText(districtItems.get(position).name);
			if (position == selectedPosition) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	
}
