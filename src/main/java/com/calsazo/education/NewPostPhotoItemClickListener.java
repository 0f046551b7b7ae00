package com.calsazo.education;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.education.widget.ChoiceDialog;
import com.calsazo.education.widget.ChoiceListener;

/**
 * The photo grid of a new post: a photo opens full screen (request code 222), the add cell offers
 * to take a photo or to pick one from the album (request code 1000).
 */
final class NewPostPhotoItemClickListener implements AdapterView.OnItemClickListener, ChoiceListener {
    final NewPostActivity activity;

    NewPostPhotoItemClickListener(NewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last photo are the add cell; with no photo list every tap counts as
        // adding.
        if (activity.imagePaths != null && position < activity.imagePaths.size()) {
            // Remembered for when the full-screen view answers.
            activity.selectedIndex = position;
            Intent intent = new Intent(activity, CWSeeImageActivity.class);
            intent.putExtra("image_path", "file://" + activity.imagePaths.get(position));
            intent.putExtra("type", 0);
            activity.startActivityForResult(intent, 222);
            return;
        }
        // This listener also takes the choice: 0 takes a photo, 1 opens the album.
        ChoiceDialog dialog = new ChoiceDialog(activity, "选择图片", new String[] { "拍照", "从相册选择" }, this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final void onChoiceSelected(int position) {
        // Any other position is ignored.
        if (position == 0) {
            NewPostActivity.takePhoto(activity);
        } else if (position == 1) {
            activity.startActivityForResult(new Intent(activity, AlbumPickActivity.class), 1000);
        }
    }
}
