/*
 * Handles a tap on the upload button. It gathers the four file paths, stops with a toast if any
 * path is null or the screenshot is not yet ready, and then checks the audio through
 * DrawFragment.checkAudioFile. Each error code shows its own toast. A valid duration is stored on
 * the fragment before an UploadTask is started.
 */
package com.melravan;

import android.view.View;
import android.widget.Toast;

import com.melravan.utils.Utils;
import com.melravan.wb20.FileChecker;

final class UploadClickListener implements View.OnClickListener {
    final DrawFragment fragment;

    UploadClickListener(DrawFragment drawFragment) {
        this.fragment = drawFragment;
    }

    @Override
    public final void onClick(View v) {
        String audio = Utils.getMp3FilePath();
        String qimg = Utils.getQimgFilePath();
        String screenshot = Utils.getScreenShotFilePath();
        String wb = Utils.getWBFilePath();

        if (audio == null || qimg == null || screenshot == null || wb == null) {
            // A Toast duration of 1 is Toast.LENGTH_LONG, and the same value is used for every
            // toast here.
            Toast.makeText(this.fragment.getActivity(), "缺少必要的文件路径", 1).show();
        } else if (!FileChecker.isReady(screenshot)) {
            Toast.makeText(this.fragment.getActivity(), "截图生成中，请稍候", 1).show();
        } else {
            // Codes match checkAudioFile: -3 no path, -2 not mp3, -1 five seconds or shorter, else
            // the duration in ms.
            int result = this.fragment.checkAudioFile(audio);

            if (result == -2) {
                Toast.makeText(this.fragment.getActivity(), "非法格式，必须是mp3", 1).show();
            } else if (result == -1) {
                Toast.makeText(this.fragment.getActivity(), "录音不足5秒", 1).show();
            } else if (result == -3) {
                Toast.makeText(this.fragment.getActivity(), "无mp3文件", 1).show();
            } else {
                // A duration from checkAudioFile is above 5000 ms, so it passes this guard and is
                // kept on the fragment.
                if (result >= 5000) {
                    this.fragment.recordedDuration = (long) result;
                }
                // The task receives the fragment and is executed with the single argument "zip".
                new UploadTask(this.fragment).execute(new String[]{"zip"});
            }
        }
    }
}
