/*
 * Shows up to four local images chosen for upload in a grid, plus an add button cell while fewer
 * than four are chosen. The constructor always sets mode to 1000, which loads each cell from a
 * local file path. Mode 1001, which loads the paths as remote urls, happens only if other code in
 * the package changes the field.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class CircleUploadImageAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Package-visible so other code in the package can switch to url loading. The constructor
     * starts it at 1000.
     */
    int mode = 0; // 1000: 本地图片, 1001: 按地址加载图片
    private ArrayList<String> imagePaths;

    public CircleUploadImageAdapter(Context context, ArrayList<String> images) {
        inflater = LayoutInflater.from(context);
        this.imagePaths = images;
        mode = 1000;
    }

    @Override
    public final int getCount() {
        if (mode == 1000) {

            // A null list still shows one cell, the add button. A list with fewer than four
            // images gives size plus one extra cell for the add button, and a list with four
            // or more gives size.
            int size = (imagePaths == null) ? 1 : imagePaths.size();

            if (imagePaths != null && imagePaths.size() < 4) {
                size = imagePaths.size();
                size++;
            }

            return size;
        } else {
            // In url mode every path is one cell, with no add button.
            return imagePaths.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder = null;
        if (convertView == null) {
            holder = new RegionViewHolder();
            convertView = inflater.inflate(R.layout.circle_upload_image_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.checkView);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        if (mode == 1000) {
            // The add button is the cell right after the last image. With two paths, position 2
            // shows it; with four paths no position does.
            if (imagePaths == null
                    || (imagePaths.size() < 4 && position == imagePaths.size())) { // 添加按钮位置，始终位于最后一个
                holder.imageView.setBackgroundResource(R.drawable.circle_add_image);
            } else {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 decodes at half width and half height, so the bitmap holds a
                // quarter of the pixels.
                opts.inSampleSize = 2;
                final Bitmap bm = BitmapFactory.decodeFile(imagePaths.get(position), opts);
                holder.imageView.setImageBitmap(ClickGuard.processBitmap(bm));
            }
        } else if (mode == 1001) {

            // "v1" is added to each path before the image is requested.
            ToastUtil.displayImage(imagePaths.get(position) + "v1",
                    holder.imageView, EDUApplication.circleOptions);
        }

        return convertView;
    }
}
