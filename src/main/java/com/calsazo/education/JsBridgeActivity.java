/*
 * Shows one special-topic page in a BridgeWebView and connects the page's JavaScript to native
 * screens. onCreate reads the topic id and share fields from the launching Intent, builds the page
 * URL with the stored token, registers named JS handlers, pushes user info to the page, and then
 * asks SpecialDetailRequest for the topic's collect state. Replies come back through onSuccess,
 * which keeps isCollected current for the menu. EventBus events from other screens (board
 * playback, comment count, share) are forwarded to the page through callHandler and re-posted as
 * CountUpdateEvent for the topic list. The static helpers are entry points for the separate
 * handler and listener classes, which hold a reference to this activity.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.BuyRequest;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.SpecialDetailRequest;
import com.calsazo.education.event.BoardClosedEvent;
import com.calsazo.education.event.BoardPlaybackEvent;
import com.calsazo.education.event.CollectChangedEvent;
import com.calsazo.education.event.CommentCountEvent;
import com.calsazo.education.event.CountUpdateEvent;
import com.calsazo.education.event.ShareEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.PendingAction;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.CollectResultModel;
import com.calsazo.education.model.JsBridgeUserInfo;
import com.calsazo.education.model.JsShareModel;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.PublishDialog;
import com.calsazo.util.ToastUtil;
import com.calsazo.util.WebViewDebugger;
import com.tencent.c.q;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 加载JS, 与WebView进行交互
 */
public class JsBridgeActivity extends BaseFragmentActivity implements ResultCallback {
	
	/**
	 * Text and link of the current share; onActivityResult joins them with no separator to form
	 * the message for both the share result and the SMS body.
	 */
	public String shareText;
	public String shareUrl;
    private final String TAG = "JsBridgeActivity";
    Handler handler = new Handler();
    /**
     * Must parse as an int, because onCreate and changeCollect pass it through Integer.parseInt.
     */
    String specialId;   //专题id
    private String otherId;
    private String pageUrl;		//加载的URL
    Activity activity;
    private BridgeWebView webView;	//网页视图
    String pendingId;
    Context context;
    private String specialTitle;
    private String banner;
    private String description;
   /**
    * Position of this topic in the list that opened it, 0 when the extra is absent; it is carried
    * in every CountUpdateEvent so the list can update that row.
    */
   int specialListPos;

    /**
     * Share payload seeded in onCreate from the Intent extras; the share button sends it as is,
     * while requestShare can pass a different model.
     */
    private JsShareModel shareModel;
    /**
     * Collect state: set from the server's value by a CollectResultModel, flipped by any other
     * BaseModel reply in onSuccess, and read each time the menu is built.
     */
    boolean isCollected;
    /**
     * Popup from the last right-button click; clearSharePopup drops this reference.
     */
    ActionPopup sharePopup;

    @Override
    public String title() {
        return "专题详情";
    }

    @Override
    public void onRightClicked() {
		// Builds a one-entry menu whose label offers the opposite of the current collect state;
		// the id list passed along stays empty.
		ArrayList<String> tabTitles = new ArrayList<String>();
		if (isCollected) {
			tabTitles.add("取消收藏");
		} else {
			tabTitles.add("收藏");
		}

		ArrayList<Integer> menuIds = new ArrayList<Integer>();
		sharePopup = ActionPopup.show(JsBridgeActivity.this, onItemClickListener, tabTitles, menuIds, 0, mRightBtn, R.drawable.bg_pull, true);
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.selector_msg;
    }
    
    @Override
    public int rightInnerBtnRes() {
        return R.drawable.ic_share_style;
    }

    @Override
    public void onRightInnerClicked() {
        share(shareModel);
    }


    @Override
    public void onLeftClicked() {
        // Pauses page media before the default back handling, so audio does not keep playing while
        // the screen closes.
        abortMedia();
        super.onLeftClicked();
    }

    AdapterView.OnItemClickListener onItemClickListener = new JsBridgeMenuItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		// Registered before the id check below, so an early finish still reaches onDestroy, which
		// unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_js_bridge);
        this.activity = this;
        webView = (BridgeWebView) findViewById(R.id.bridge_webview_special_detail);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setIDebug(new WebViewDebugger());
        swipeBackLayout.a(true);
        
        Intent intent = getIntent();
        specialId = intent.getStringExtra("specialId");
        otherId = intent.getStringExtra("otherId");
        specialTitle = intent.getStringExtra("title");
        banner = intent.getStringExtra("banner");
        description = intent.getStringExtra("description");
        specialListPos = intent.getIntExtra("specialListPos", 0);
        // The topic id doubles as the share model's id.
        shareModel = new JsShareModel();
        shareModel.id = specialId;
        shareModel.description = description;
        shareModel.title = specialTitle;
        shareModel.banner = banner;
        String token = PreferenceStore.getHttpToken(this);
        
        // The URL depends on what q.e returns for both ids: one branch finishes the screen, and
        // the others add otherId after '#' as a fragment. For example, specialId 12 and otherId a3
        // end the URL in specialId=12#a3.
        if (!q.e(specialId)) {
			if (!q.e(otherId)) {
				pageUrl = "https://webapi.learning.example/api/special/getSpecialContent?token=" + token + "&specialId=" + specialId + "#" + otherId;
			} else {
				pageUrl = "https://webapi.learning.example/api/special/getSpecialContent?token=" + token + "&specialId=" + specialId;
			}
		} else {
			finish();
			return;
		}

		// The URL passes through ActivityHelper.resolveUrl before loading; the handler names
		// registered next must match the names the page's script calls.
		webView.loadUrl(com.calsazo.net.ActivityHelper.resolveUrl(this, pageUrl));
		webView.registerHandler("toTeacherDetail", new JsBridgeTeacherDetailHandler(this));
		webView.registerHandler("toExercises", new JsBridgeExercisesHandler(this));
		webView.registerHandler("fullScreenBoard", new JsBridgeFullScreenBoardHandler(this));
		webView.registerHandler("share", new JsBridgeShareHandler(this));
		webView.registerHandler("evaluate", new JsBridgeEvaluateHandler(this));
		webView.registerHandler("praiseChange", new JsBridgePraiseChangeHandler(this));
		webView.registerHandler("requestFail", new JsBridgeRequestFailHandler(this));
		webView.registerHandler("log", new JsBridgeLogHandler(this));

		// User info is serialised with Gson and sent to the page's userInfoReady handler;
		// isAfter3point4 is always true here.
		JsBridgeUserInfo info = new JsBridgeUserInfo();
		info.userAgent = PreferenceStore.getSysInfoJson(this);
		info.token = PreferenceStore.getHttpToken(this);
		info.cookie = PreferenceStore.getCookieTag(this);
		info.isMember = ClickGuard.isVip(this);
		info.isAfter3point4 = true;
		webView.callHandler("userInfoReady", new Gson().toJson(info), new JsBridgeUserInfoCallback(this));

		webView.registerHandler("buyExercises", new JsBridgeBuyExercisesHandler(this));
		webView.registerHandler("showMoreExercises", new JsBridgeMoreExercisesHandler(this));
		
		//页面加载
		SpecialDetailRequest request = new SpecialDetailRequest(JsBridgeActivity.this);
		// The topic-detail reply arrives in onSuccess through this callback; parseInt throws if
		// specialId is not numeric.
		request.setCallback(JsBridgeActivity.this);
		request.load(Integer.parseInt(specialId));
	}

    private void share(JsShareModel model) {
        // Posted through handler so the share runs on a later main-loop turn; onDestroy clears any
        // share still pending.
        handler.post(new JsBridgeShareRunnable(this, model));
    }

    /**
     * Context must be an Activity, because it is cast and used to start the screen; the extra keys
     * must match the ones onCreate reads.
     */
    public static void start(Context context, int specialListPos, String specialId, String otherId,
                             String description, String title, String banner) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, JsBridgeActivity.class);
        intent.putExtra("specialListPos", specialListPos);
        intent.putExtra("specialId", specialId);
        intent.putExtra("description", description);
        intent.putExtra("title", title);
        intent.putExtra("banner", banner);
        intent.putExtra("otherId", otherId);
        activity.startActivity(intent);
    }

    /**
     * Returns the board's playback position to the page when full-screen playback ends: the Intent
     * extras become id, url, paused and currentTime in the JSON for cancelFullScreenBoard. Events
     * without an Intent are ignored.
     */
    public void onEventMainThread(BoardPlaybackEvent event) {
        if (event.intent != null) {
            Intent intent = event.intent;
            JSONObject playInfo = new JSONObject();
            String videoUrl = intent.getStringExtra("board_url");
            String id = intent.getStringExtra("board_id");
            boolean paused = intent.getBooleanExtra("paused", false);
            double current = intent.getDoubleExtra("board_current_time", 0);
            Logger.e("innerWebViewPlay", "currentTime" + current);
            try {
                playInfo.put("id", id);
                playInfo.put("url", videoUrl);
                playInfo.put("paused", paused);
                playInfo.put("currentTime", current);
                webView.callHandler("cancelFullScreenBoard", playInfo.toString(), new JsBridgeCancelFullScreenCallback(this));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.e("playPoint throwable", throwable.toString());

            }
        }
    }

    /**
     * Tells the page the board was closed; the payload is an empty JSON object.
     */
    public void onEventMainThread(BoardClosedEvent event) {
        JSONObject playInfo = new JSONObject();
        webView.callHandler("closeBoard", playInfo.toString(), new JsBridgeCloseBoardCallback(this));
    }

    /**
     * Passes the new comment count to the page, then posts it as replyDelta for this topic's list
     * row, with shareDelta 0 and praiseState -1.
     */
    public void onEventMainThread(CommentCountEvent event) {
        int count = event.count;
        JSONObject playInfo = new JSONObject();
        try {
            playInfo.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.callHandler("evaluateSuccess", playInfo.toString(), new JsBridgeEvaluateSuccessCallback(this));
        
        postSpecialEvent(specialListPos, 0, -1, event.count);
    }

    /**
     * After a share, the page gets count 1 (webView is null-checked here), the list row gets
     * shareDelta 1, and a share analytics event is recorded.
     */
    public void onEventMainThread(ShareEvent event) {
        JSONObject playInfo = new JSONObject();
        try {
            playInfo.put("count", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.callHandler("shareSuccess", playInfo.toString(), new JsBridgeShareSuccessCallback(this));
        }
        DynamicRequest collectCountRequest = new DynamicRequest(context, -1);
        collectCountRequest.setCallback(JsBridgeActivity.this);
        collectCountRequest.setTargetId(specialId);

        postSpecialEvent(specialListPos, 1, -1, 0);

        MobclickAgent.onEvent(this, "The_Share");
    }

    /**
     * Packs list updates into one CountUpdateEvent: action becomes shareDelta, index becomes
     * praiseState and count becomes replyDelta. For example, postSpecialIndex(4, 1) posts position
     * 4, shareDelta 0, praiseState 1, replyDelta 0.
     */
    static void postSpecialEvent(int listPos, int action, int index, int count) {

        CountUpdateEvent event = new CountUpdateEvent();
        event.position = listPos;
        event.shareDelta = action;
        event.praiseState = index;
        event.replyDelta = count;
        EventBus.getDefault().post(event);
    }

    static void postSpecialIndex(int listPos, int index) {
        postSpecialEvent(listPos, 0, index, 0);
    }

    /**
     * Sends a collect or uncollect request for the current topic; the reply reaches onSuccess,
     * which flips isCollected.
     */
    static void changeCollect(JsBridgeActivity jsActivity, int action) {
        SpecialDetailRequest request = new SpecialDetailRequest(jsActivity);
        request.setCallback(jsActivity);
        request.collect(Integer.parseInt(jsActivity.specialId), action);
    }

    static void requestShare(JsBridgeActivity jsActivity, JsShareModel model) {
        jsActivity.share(model);
    }

    /**
     * 非会员直接执行购买动作，会员先向服务端请求
     */
    static void buyExercises(JsBridgeActivity jsActivity, String exercisesId, boolean free, int price) {
        // The alive check and the double-click guard decide whether anything happens at all; on
        // the member path the callback receives the same buy action built here.
        Activity currentActivity = jsActivity.activity;
        PendingAction buyAction = new JsBridgeBuyAction(jsActivity, exercisesId, free, price);
        BuyRequest buyRequest = new BuyRequest(currentActivity);
        if (!ClickGuard.isVip(currentActivity)) {
            if (jsActivity.activity != null && !jsActivity.activity.isFinishing()) {
                buyAction.execute();
            }
        } else {
            buyRequest.setCallback(new JsBridgeMemberBuyCallback(jsActivity, buyAction));
            if (!ClickGuard.isFastDoubleClick()) {
                buyRequest.buy(exercisesId, 2, false);
            }
        }
    }

    /**
     * The dialog gets price / 100 in integer division, or 0 when free: 1990 gives 19, and 99 gives
     * 0.
     */
    static void showBuyDialog(JsBridgeActivity jsActivity, boolean free, int price, String exercisesId) {
        ClickGuard.showPayDialog(jsActivity, free ? 0 : price / 100, 3,
                new JsBridgePayDialogListener(jsActivity, exercisesId), exercisesId);
    }

    /**
     * Always returns null, so a caller can assign the result to its own popup reference.
     */
    static ActionPopup clearSharePopup(JsBridgeActivity jsActivity) {
        jsActivity.sharePopup = null;
        return null;
    }

    /**
     * 暂停音乐的播放
     */
    final void abortMedia() {
        // Sends an empty JSON object to the page's abortMedia handler.
        JSONObject params = new JSONObject();
        webView.callHandler("abortMedia", params.toString(), new JsBridgeAbortMediaCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            abortMedia();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending share runnables so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending share result is handed to ShareManager once and the flag is cleared, whatever
        // the request code.
        if (AppConfig.waitingShareResult) {
            String message = shareText + "" + shareUrl;
            ShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, data, message);
            AppConfig.waitingShareResult = false;
        }

        // 选择联系人后通过短信分享
        if(requestCode == 90) {
            // Code 90 is handled here and never reaches super; only a HAS_PHONE_NUMBER value of
            // "1" leads to the phone lookup.
            String message = shareText + "" + shareUrl;
            String number = null;
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // Only the first row of the picked contact is read.
                if (cursor.moveToFirst()) {
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhone.equalsIgnoreCase("1")) {
                        hasPhone = "true";
                    } else {
                        hasPhone = "false";
                    }
                    
                    if (Boolean.parseBoolean(hasPhone)) {
                        String id = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // When the contact has several numbers, the loop keeps the last one.
                        while (phones.moveToNext()) {
                            number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        } 
                        phones.close();
                    }
                }
            }
            
            // With no number nothing is sent; if the SMS screen cannot start, a toast is shown
            // instead.
            if (number != null) {
            	try {
            		Intent smsIntent = new Intent();  
            		smsIntent.setData(Uri.parse("smsto:" + number));  
            		smsIntent.putExtra("sms_body", message);  
            		startActivity(smsIntent);
            	} catch(Exception e) {
            		ToastUtil.showToast(this, "分享失败，请检查权限设置");
            	}
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof CollectResultModel) {
            // A collect-state reply sets the flag directly from the server's value.
            isCollected = !((CollectResultModel) result).result.collect ? false : true;
            
        } else if (result instanceof BaseModel) {
            // Any other BaseModel reply is taken as the answer to changeCollect and flips the
            // flag; the success dialog is shown only while the activity is still alive.
            isCollected = !isCollected ? true : false;

            if (isCollected) {
            	MobclickAgent.onEvent(this, "The_Collect");
            	PublishDialog publishSuccess = new PublishDialog(context, 55, specialId, "收藏成功", getResources().getString(R.string.special_collect_tip), new JsBridgeCollectDialogListener(this));
				if (activity != null && !activity.isFinishing()) {
					publishSuccess.show();
				}
            } else {
            	MobclickAgent.onEvent(this, "The_Uncollect");
                ToastUtil.showToast(this, "取消收藏");
            }
        }
		// Posted after every success, including result types that change nothing above.
		CollectChangedEvent collectChangedEvent = new CollectChangedEvent();
        EventBus.getDefault().post(collectChangedEvent);
	}

	/**
	 * Failures are ignored, so isCollected keeps its last value.
	 */
	@Override
	public final void onFailure(Object result) {
	}
}
