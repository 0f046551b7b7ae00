/*
 * Opens whiteboard lessons. Video boards go straight to VideoViewActivity through intent extras;
 * file boards are looked up with QuestionApi, downloaded on a background thread into a per-board
 * directory, and opened in WhiteBoardActivity. The outcome is posted to the main thread, where a
 * success is recorded in the shared downloads map and then either handed to the caller's callback
 * or opened.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.activity.VideoViewActivity;
import com.calsazo.education.callback.QuestionApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.DownLoad;
import com.calsazo.education.model.WBDownLoadModel;
import com.calsazo.net.ActivityHelper;
import com.calsazo.util.ToastUtil;
import com.melravan.WhiteBoardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 白板讲解：下载白板文件（笔迹、录音、题图）到 whiteboard/<白板 id>/ 后用白板播放页打开；
 * 白板视频用全屏播放页打开。
 */
public final class DownloadHelper {

    /**
     * These fixed local names mean each board directory holds at most these three files, which
     * openDir passes to WhiteBoardActivity.
     */
    private static final String INDEX_FILE = "board.txt";
    private static final String AUDIO_FILE = "audio.mp3";
    private static final String IMAGE_FILE = "question.jpg";

    /** 已下载完的白板 id → 下载编号 */
    private static final Map<String, Integer> downloads = new HashMap<String, Integer>();
    /**
     * Source of the ids stored in downloads; ids start at 1 and are advanced only under the
     * downloads lock, which keeps them apart from the -1 of getDownloadId.
     */
    private static int nextDownloadId = 1;

    private DownloadHelper() {
    }

    /** 全屏播放白板视频：url 为视频地址，从 currentTime 秒处开始，paused 为是否暂停 */
    public static void openBoard(Activity activity, String url, String id, boolean paused, double currentTime, int playType) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.putExtra("board_url", url);
        intent.putExtra("board_id", id);
        intent.putExtra("paused", paused);
        intent.putExtra("board_current_time", currentTime);
        intent.putExtra("mp4_play_type", playType);
        activity.startActivity(intent);
    }

    public static void startPlayback(Activity activity, String url, String id, boolean paused, double currentTime,
            int playType) {
        openBoard(activity, url, id, paused, currentTime, playType);
    }

    /** 先取白板文件地址再下载，下载完打开白板 */
    public static void download(final Context context, String wbId) {
        QuestionApi api = new QuestionApi(context);
        // The API replies through this listener; a success whose result is not a WBDownLoadModel
        // is ignored without a toast.
        api.setListener(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof WBDownLoadModel) {
                    // A null callback makes the downloader open the board itself once every file
                    // has arrived.
                    download(context, ((WBDownLoadModel) result).result, null);
                }
            }

            @Override
            public void onFailure(Object result) {
                ToastUtil.show(context, "白板下载失败");
            }
        });
        api.loadWbDownloadUrls(wbId);
    }

    /**
     * 在后台下载白板文件；完成后 callback 不为 null 时回调 onSuccess(目录路径)，否则直接打开白板。
     * 失败时回调 onFailure，或提示下载失败。
     */
    public static void download(final Context context, final ArrayList<DownLoad> files, final ResultCallback callback) {
        // A null or empty list returns at once, and neither the callback nor a toast fires.
        if (files == null || files.isEmpty()) {
            return;
        }
        // Every file goes into the directory of the first file's board id, which is created here
        // on the calling thread before the worker starts.
        final String wbId = files.get(0).wbId;
        final File dir = getDir(context, wbId);
        // Results are posted to the main looper, so callbacks, toasts and startActivity run on the
        // UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread("DownloadHelper") {
            @Override
            public void run() {
                boolean ok = true;
                // Files are fetched one at a time, and the loop stops at the first failure; files
                // already written stay on disk.
                for (DownLoad file : files) {
                    // Two files that map to the same local name overwrite each other, and the
                    // later one wins.
                    if (!fetch(file.fileUrl, new File(dir, localName(file)))) {
                        ok = false;
                        break;
                    }
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            if (callback != null) {
                                callback.onFailure(wbId);
                            } else {
                                ToastUtil.show(context, "白板下载失败");
                            }
                            return;
                        }
                        int id;
                        // Each success takes a fresh id, so downloading a board again replaces its
                        // old id: boards A, then B, then A again leave A=3 and B=2.
                        synchronized (downloads) {
                            id = nextDownloadId++;
                            downloads.put(wbId, id);
                        }
                        if (callback != null) {
                            callback.onSuccess(dir.getAbsolutePath());
                        } else {
                            openDir(context, dir.getAbsolutePath());
                        }
                    }
                });
            }
        }.start();
    }

    /** 该白板已下载时的下载编号，没有时为 -1 */
    public static int getDownloadId(String wbId) {
        synchronized (downloads) {
            Integer id = downloads.get(wbId);
            // The map lives only in memory, so after a process restart every board reports -1 even
            // when its files are on disk.
            return id == null ? -1 : id;
        }
    }

    /** 该白板文件所在目录 */
    public static String getFilePath(String wbId) {
        return getDir(EDUApplication.getInstance(), wbId).getAbsolutePath();
    }

    /** 打开已下载的白板 */
    public static void open(Activity activity, String path, int downloadId) {
        openDir(activity, path);
    }

    private static void openDir(Context context, String path) {
        Intent intent = new Intent(context, WhiteBoardActivity.class);
        intent.putExtra("viewMode", 1);
        // The three paths are passed whether or not each file was downloaded.
        intent.putExtra("index", new File(path, INDEX_FILE).getAbsolutePath());
        intent.putExtra("audio", new File(path, AUDIO_FILE).getAbsolutePath());
        intent.putExtra("image", new File(path, IMAGE_FILE).getAbsolutePath());
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static File getDir(Context context, String wbId) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the board falls
        // back to internal storage; an empty id uses the folder name board.
        File root = context.getExternalFilesDir("whiteboard");
        if (root == null) {
            root = new File(context.getFilesDir(), "whiteboard");
        }
        File dir = new File(root, TextUtils.isEmpty(wbId) ? "board" : wbId);
        dir.mkdirs();
        return dir;
    }

    /** 按文件类型（或地址后缀）定本地文件名：录音、题图，其余为笔迹 */
    private static String localName(DownLoad file) {
        // Type and address are lowercased and joined, so a match in either one counts. For
        // example, type image with a .png address gives question.jpg, and anything naming neither
        // audio nor an image becomes board.txt.
        String type = (file.fileType == null ? "" : file.fileType.toLowerCase())
                + " " + (file.fileUrl == null ? "" : file.fileUrl.toLowerCase());
        // Audio is tested first, so an entry that matches both audio and image words is saved as
        // audio.mp3.
        if (type.contains("mp3") || type.contains("audio")) {
            return AUDIO_FILE;
        }
        if (type.contains("jpg") || type.contains("png") || type.contains("img") || type.contains("image")) {
            return IMAGE_FILE;
        }
        return INDEX_FILE;
    }

    private static boolean fetch(String url, File target) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            // 地址经请求入口换成设置的服务器
            String address = ActivityHelper.resolveUrl(EDUApplication.getInstance(), url);
            connection = (HttpURLConnection) new URL(address).openConnection();
            // The connection must open within 15 s, and each read may wait up to 30 s; a timeout
            // surfaces as an IOException and returns false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // The copy runs in 8 KB chunks until read reports the end of the stream; an error
                // partway through leaves a partial file at target.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
