/*
 * List adapter over the ops activity's banners. Each row shows a banner's name and its picture,
 * loaded through Universal Image Loader with the app's banner display options. Rows are recycled
 * through a view holder kept in each view's tag.
 */
package com.calsazo.education;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.icef1timu511.souti.R;

final class OpsAdapter extends BaseAdapter {
    OpsAdapter(OpsActivity opsActivity) {
        activity = opsActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument form.
     */
    OpsAdapter(OpsActivity opsActivity, byte ignored) {
        this(opsActivity);
    }

    @Override
    public final int getCount() {
        // A null banner list counts as empty, so the list shows no rows until banners are set.
        if (activity.banners != null) {
            return activity.banners.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        // getItem returns null for every position; getView reads row data straight from
        // activity.banners.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        OpsViewHolder holder;
        // A new row is inflated and its text and image views looked up once. A recycled row reuses
        // the holder from its tag, which must be an OpsViewHolder.
        if (view == null) {
            holder = new OpsViewHolder(activity);
            view = activity.getLayoutInflater().inflate(R.layout.ops_item, null);
            holder.textView = (TextView) view.findViewById(R.id.op_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.op_iv);
            view.setTag(holder);
        } else {
            holder = (OpsViewHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(activity.banners.get(position).picture_url, holder.imageView, EDUApplication.bannerOptions, new OpsImageLoadingListener(this));
        holder.textView.setText(activity.banners.get(position).name);
        return view;
    }

    final OpsActivity activity;
}
