/*
 * Holds one process-wide helper that sends content to WeChat, Sina Weibo, QQ and Qzone.
 * Configuration comes from static setters and the static hostActivity, which must be set before
 * sharing because the SDK objects are built from it. For WeChat shares, a thumbnail may first be
 * loaded asynchronously through Universal Image Loader, and those callbacks finish by calling
 * sendToWx. Weibo starts an SSO flow whose activity result must be passed back through
 * handleActivityResult. QQ and Qzone pass qqListener. shareType is public state that the QQ and
 * Weibo completion callbacks read to pick which EventBus event to post.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 第三方分享/登录统一管理
 * <p>
 * 目前封装了分享功能
 */
public final class ShareManager implements com.tencent.mm.sdk.f.b {

    /** 调用分享的 Context */
    Context context;

    /** 分享类型 */
    public int shareType;

    /**
     * [微信]
     */
    com.tencent.mm.sdk.f.a_2 wxApi;
    /**
     * Created on the first WeChat share and then kept. wxApi, by contrast, is rebuilt on every
     * share that passes the checks.
     */
    com.tencent.mm.sdk.f.a_2 wxApiCheck;

    /**
     * [QQ]
     */
    protected com.tencent.tauth.c tencentApi;
    private com.tencent.connect.c.a_2 qqShareApi = null;
    /**
     * Built with this manager so that the listener can read shareType when a QQ or Qzone share
     * reports back.
     */
    public com.tencent.tauth.b qqListener = new QqShareListener(this);

    /**
     * [新浪微博]
     */
    private com.weibo.sdk.android.e weiboSsoInfo;
    private com.weibo.sdk.android.b.a_2 weiboSsoAuth;
    /**
     * Static and starts out null. WeiboAuthListener sets it after SSO, and handleActivityResult
     * builds the Weibo share from whatever it holds at that moment.
     */
    public static com.weibo.sdk.android.a_2 weiboAuth;

    /**
     * 以下参数从外部设置
     */
    private static String wxAppId;
    private static String weiboKey;
    private static String weiboSecret;

    /**
     * These static values are read when a share is made, so they must be set before the first
     * WeChat or Weibo share.
     */
    public static void setWxAppId(String id) {
        wxAppId = id;
    }

    public static void setWeiboKey(String k) {
        weiboKey = k;
    }

    public static void setWeiboSecret(String s) {
        weiboSecret = s;
    }

    /**
     * Activity 必须设置
     *
     * [微博] 新浪微博 SSO auth 需要 Activity。
     */
    static Activity hostActivity;
    /**
     * Static, so it is shared with the listener and callback classes, which read it directly.
     */
    public static void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    public String shareText = null;
    public String shareLink = null;
    public String defaultShareImage = "http://webapi.edu.example:3000/public/app_images/startup.png";

    // ///————————————————————— 单例 ——————————————————////

    private static ShareManager instance;

    private ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Once the instance
     * exists, the context argument is ignored and the first context is kept.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null)
            instance = new ShareManager(context);
        return instance;
    }

    /** 分享到微信 */
    private void shareToWeChat(String title, String content, String link, int type, int point, String img) {
        // 先判断微信有无安装
        if (wxApiCheck == null) {
            // Built from hostActivity rather than context, so hostActivity must already be set.
            wxApiCheck = com.tencent.mm.sdk.f.c.b(ShareManager.hostActivity, wxAppId);
            wxApiCheck.a(wxAppId);
        }
        // Checks run in order: the app must be installed, then its support level must be high
        // enough, and only then is a message built and sent.
        if (!wxApiCheck.b()) {
            ToastUtil.show(context, "您尚未安装微信");
        } else if (wxApiCheck.c() < 553779201) {
            ToastUtil.show(context, "当前微信版本不支持分享功能，建议升级");
        } else {
            wxApi = com.tencent.mm.sdk.f.c.a(ShareManager.hostActivity, ShareManager.wxAppId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            // point picks the thumbnail source. Points 1 and 2 load img at 100x100 and send from
            // the load callback. Point 3 uses a bundled drawable for one fixed image URL and loads
            // any other. Any other point, or an empty img with 1 or 2, builds the message but
            // never sends it.
            if (point == 2) {
                if (!StringUtils2.isEmpty(img)) {
                    ImageSize size = new ImageSize(100, 100);
                    ImageLoader.getInstance().loadImage(img, size, new WxThumbLoadCallbackOne(this, msg, title, content, type));
                }
            } else if (point == 3) {
                // 分享好友成功默认图片处理
                if (!img.equals("http://www.edu.example/app/imgs/share-header-3.0.png")) {
                    ImageSize size = new ImageSize(100, 100);
                    ImageLoader.getInstance().loadImage(img, size, new WxThumbLoadCallbackTwo(this, msg, title, content, type));
                } else {
                    // The cast requires the bundled drawable to be a BitmapDrawable; this branch
                    // sends at once, without a loader callback.
                    shareDrawable = context.getResources().getDrawable(R.drawable.share_haoyou);
                    msg.setThumbImage(((BitmapDrawable) shareDrawable).getBitmap());
                    sendToWx(msg, title, content, type);
                }
            } else if (point == 1) {
                if (!StringUtils2.isEmpty(img)) {
                    ImageSize size = new ImageSize(100, 100);
                    ImageLoader.getInstance().loadImage(img, size, new WxThumbLoadCallbackThree(this, msg, title, content, type));
                }
            }
        }
    }

    /**
     * Sends msg, with its title and description, to WeChat's scene through the current wxApi. The
     * thumbnail callbacks call this later, so a share started meanwhile replaces the api object.
     */
    final void sendToWx(WXMediaMessage msg, String title, String description, int scene) {
        msg.title = title;
        msg.description = description;
        com.tencent.mm.sdk.modelmsg.h req = new com.tencent.mm.sdk.modelmsg.h();
        // The tag is the prefix followed by the current millis; for example, prefix "text" at time
        // 1234 gives "text1234".
        req.a = appendTimestamp("text");
        req.c = msg;
        req.d = scene;
        // wxApi is set only in shareToWeChat, so this must not run before a share has passed the
        // install and version checks.
        wxApi.a(req);
        if (wxApiCheck != null) {
            wxApiCheck.a();
        }
    }

    /**
     * The conditional binds before the concatenation, so a null prefix returns the millis alone
     * and a non-null prefix gets the millis appended.
     */
    static String appendTimestamp(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix
                + System.currentTimeMillis();
    }

    private Drawable shareDrawable;

    /**
     * 分享 API 调用入口<br>
     * 若涉及 SSO 功能的，在 Activity 回调相关 API
     *
     * @param whichOne
     *            0 和 1 分享到微信, 4 分享到新浪微博
     */
    public final void share(int whichOne, String title, String content, String link, int point, String img) {
        // 0 sends to scene 1 and 1 sends to scene 0. 4 starts Weibo SSO, and any other value,
        // including 2 and 3, does nothing.
        switch (whichOne) {
            case 0:
                shareToWeChat(title, content, link, 1, point, img);
                break;
            case 1:
                shareToWeChat(title, content, link, 0, point, img);
                break;
            case 4:
                PackageInfo packageInfo = null;
                try {
                    // If Weibo is missing, a toast is shown and packageInfo stays null, which
                    // skips the SSO step below.
                    packageInfo = context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                    ToastUtil.show(context, "您尚未安装新浪微博客户端");
                }

                if (packageInfo != null) {
                    // Clients with versionCode 238 or higher start SSO using the static key and
                    // secret; older clients get an upgrade toast.
                    if (packageInfo.versionCode >= 238) {
                        weiboSsoInfo = com.weibo.sdk.android.e.a(weiboKey, weiboSecret);
                        weiboSsoAuth = new com.weibo.sdk.android.b.a_2(ShareManager.hostActivity, weiboSsoInfo);
                        // The listener stores the returned token in the static weiboAuth.
                        weiboSsoAuth.a(new WeiboAuthListener(this));
                    } else {
                        ToastUtil.show(context, "您的新浪微博客户端低于v3.0.5,建议升级");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Activity 回调处理<br>
     * 1. sso 认证; 2. 分享到新浪微博
     */
    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data, final String imgUrl) {
        // Forwards the result only if a Weibo SSO was started, whatever the request code.
        if (null != weiboSsoAuth) {
            weiboSsoAuth.a(requestCode, resultCode, data);
        }

        // The Weibo share starts on every call, whatever requestCode and resultCode are.
        com.weibo.sdk.android.a.a_2 weiboShare = new com.weibo.sdk.android.a.a_2(weiboAuth);
        weiboShare.a(imgUrl, new WeiboShareCallback(this));

    }

    /**
     * 分享到 QQ
     *
     * @param title
     *            分享的标题
     * @param content
     *            分享的摘要
     * @param picUrl
     *            分享图片的URL或者本地路径
     * @param targetUrl
     *            手Q点击后跳转的URL
     */
    public final void shareToQq(String title, String content, String picUrl, String targetUrl) {
        // A new QQ api object is created for each share and kept in tencentApi.
        tencentApi = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", hostActivity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("appName", "示例应用");
        params.putString("imageUrl", picUrl);
        params.putString("targetUrl", targetUrl);
        tencentApi.a(hostActivity, params, qqListener);
    }

    /**
     * 分享到 QQ 空间
     *
     * @param title
     *            分享的标题
     * @param content
     *            分享的摘要
     * @param picUrl
     *            分享图片的URL或者本地路径
     * @param targetUrl
     *            手Q点击后跳转的URL
     */
    public final void shareToQzone(String title, String content, String picUrl, String targetUrl) {
        tencentApi = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", hostActivity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(picUrl);
        // Qzone takes a list of image URLs, so the single picUrl is wrapped in a one-element list,
        // while QQ above takes a plain string.
        params.putStringArrayList("imageUrl", imageUrls);
        tencentApi.b(hostActivity, params, qqListener);
    }

    /**
     * Both WeChat callbacks are empty, so the outcome of a WeChat share is not acted on here.
     */
    @Override
    public void onReq(com.tencent.mm.sdk.d.a_2 baseReq) {

    }

    @Override
    public void onResp(com.tencent.mm.sdk.d.b baseResp) {

    }

}
