/*
 * Plain view cache with no adapter field and no explicit constructor, so any adapter can create
 * it; any field a layout does not fill stays null.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 省/市列表行 (ProvinceListAdapter, CityListAdapter) 与上传图片格子 (CircleUploadImageAdapter) 共用.
 */
final class RegionViewHolder {
    TextView leftBar;
    TextView nameText;
    RelativeLayout bgLayout;
    ImageView checkIcon;
    ImageView imageView;
}
