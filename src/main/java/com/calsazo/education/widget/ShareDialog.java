/*
 * Shows a grid of six share targets, built in onCreate from two parallel lists of labels and
 * icons. A tapped position is routed to ShareManager, a contacts picker, or analytics events. The
 * constructors only store the share data. onItemClick reads that data on each tap, setting fields
 * on the ShareManager instance and static AppConfig fields before sharing. The context must be an
 * Activity, because taps cast it to one. Each branch for positions 0 to 5 dismisses the dialog.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.HomeActivity;
import com.calsazo.education.event.CountUpdateEvent;
import com.calsazo.education.event.ShareEvent;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {
	private TextView title1View;
	private TextView title2View;
	private GridView gridView;
	private ShareMenuAdapter adapter;
	private RelativeLayout menuView;
	private Context context;
	/**
	 * labels and icons are parallel: index i of each describes grid position i, and the adapter
	 * holds these same lists.
	 */
	ArrayList<String> labels;
	ArrayList<Integer> icons;
	LayoutInflater inflater;
	private String shareUrl;
	private String shareText;
	/**
	 * Values 1 to 3 replace shareText with a fixed text on each tap; 4, set by the text
	 * constructor, keeps the given text.
	 */
	private int contentType;
	/**
	 * Copied to ShareManager.shareType on each tap. For position 5 it also picks the posted event:
	 * 1 a CountUpdateEvent, 2 a ShareEvent, other values none.
	 */
	private int shareMode;
	private String shareSubject;
	private String shareImage;
	private String shareLink;
	private TextView titleView;

	/**
	 * The fifth argument is kept as shareLink and the sixth as shareImage, which the share calls
	 * pass on. shareText stays null unless it is set later or replaced for contentType 1 to 3.
	 */
	public ShareDialog(Context context, String shareUrl, int contentType, String shareSubject, String shareContent, String shareLink) {
		super(context, R.style.class_dialog);
		this.labels = new ArrayList<String>();
		this.icons = new ArrayList<Integer>();
		this.context = context;
		this.shareUrl = shareUrl;
		this.contentType = contentType;
		this.shareSubject = shareSubject;
		this.shareLink = shareContent;
		this.shareImage = shareLink;
	}

	/**
	 * Uses contentType 4 and an empty shareUrl, so the given shareText is what the targets
	 * receive.
	 */
	public ShareDialog(Context context, String shareText, String shareSubject, String shareContent, String shareLink) {
		super(context, R.style.class_dialog);
		this.labels = new ArrayList<String>();
		this.icons = new ArrayList<Integer>();
		this.context = context;
		this.shareText = shareText;
		this.shareUrl = "";
		this.contentType = 4;
		this.shareSubject = shareSubject;
		this.shareLink = shareContent;
		this.shareImage = shareLink;
	}

	public final void setShareMode(int shareMode) {
		this.shareMode = shareMode;
	}

	/**
	 * Has no lasting effect when contentType is 1 to 3, since each tap overwrites the field.
	 */
	public final void setShareText(String shareText) {
		this.shareText = shareText;
	}

	@Override 
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clearing first keeps both lists at six entries even if onCreate ran again on this
		// instance.
		this.labels.clear();
		this.labels.add("QQ空间");
		this.labels.add("朋友圈");
		this.labels.add("微信");
		this.labels.add("QQ");
		this.labels.add("新浪微博");
		this.labels.add("短信");

		this.icons.clear();
		this.icons.add(R.drawable.ic_qzone);
		this.icons.add(R.drawable.ic_friend);
		this.icons.add(R.drawable.ic_weixin);
		this.icons.add(R.drawable.ic_qq);
		this.icons.add(R.drawable.ic_weibo);
		this.icons.add(R.drawable.ic_message);
		// The inflater is kept in a field because the adapter builds each grid cell with it, so it
		// must be set before the grid gets its adapter.
		this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
		this.menuView = ((RelativeLayout)this.inflater.inflate(R.layout.share_menu, null));
		this.titleView = (TextView)this.menuView.findViewById(R.id.title);
		this.title1View = (TextView)this.menuView.findViewById(R.id.title1);
		this.title2View = (TextView)this.menuView.findViewById(R.id.title2);
		this.adapter = new ShareMenuAdapter(this, labels, icons);
		this.gridView = ((GridView)this.menuView.findViewById(R.id.grid));
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this);
		((Button)this.menuView.findViewById(R.id.cancel)).setOnClickListener(new ShareCancelClickListener(this));
		setContentView(this.menuView);
		return;
	}

	/**
	 * Call only after onCreate, which looks up the title views. A null title shows the default
	 * text; both paths use color G1.
	 */
	public final void updateTitle(String title) {
		this.title1View.setVisibility(8);
		this.title2View.setVisibility(8);
		if (title == null) {
			this.titleView.setTextColor(getContext().getResources().getColor(R.color.G1));
			this.titleView.setText("好东西要分享，好朋友更亲近");
			return;
		}
		this.titleView.setTextColor(getContext().getResources().getColor(R.color.G1));
		this.titleView.setText(title);
		return;
	}

	/**
	 * Consumes every ACTION_MOVE so moves never reach the grid or other children; all other
	 * actions are dispatched normally.
	 */
	public final boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				return true;
		}
		return super.dispatchTouchEvent(event);
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reset on every tap; only the position 4 branch sets it to true, and only when the API
		// level is not 21.
		AppConfig.isWeiboShare = false;
		ShareManager shareManager = ShareManager.getInstance(this.context);
		// The cast has no check, so a context that is not an Activity throws ClassCastException
		// here.
		ShareManager.setHostActivity((Activity)this.context);
		// The URL goes into ShareManager.shareText, while the per-target calls below take this
		// dialog's shareText as an argument.
		shareManager.shareText = this.shareUrl;
		shareManager.shareType = shareMode;

		// Example: with contentType 2, the branch's fixed text is shared whatever setShareText
		// stored, and it stays in the field afterwards.
		if (this.contentType == 1) {
			this.shareText =  "超详细的难题解答";
		} else if (this.contentType == 2) {
			this.shareText = "好东西与你分享";
		} else if (this.contentType == 3) {
			this.shareText = "这个帖子超级赞，快来感受下！";
		}

		// Positions follow the list order from onCreate: 0 ic_qzone, 1 ic_friend, 2 ic_weixin, 3
		// ic_qq, 4 ic_weibo, 5 ic_message.
		if (position == 3) {
			shareManager.shareToQq(this.shareText, this.shareSubject, this.shareLink, this.shareImage);
			dismiss();
		} else if (position == 2) {
			AppConfig.shareContentType = this.contentType;
			// Positions 1 and 2 both set the app id first. They differ only in the first and fifth
			// arguments to share and in the event name logged.
			ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
			shareManager.share(1, this.shareText, this.shareSubject, this.shareImage, 2, this.shareLink);
			MobclickAgent.onEvent(this.context, "Sub_Share_WX");
			TCAgent.onEvent(this.context, "Sub_Share_WX");
			dismiss();
		} else if (position == 1) {
			AppConfig.shareContentType = this.contentType;
			ShareManager.setWxAppId("YOUR_WECHAT_APP_ID");
			shareManager.share(0, this.shareText, this.shareSubject, this.shareImage, 1, this.shareLink);
			MobclickAgent.onEvent(this.context, "Sub_Share_PYQ");
			TCAgent.onEvent(this.context, "Sub_Share_PYQ");
			dismiss();
		} else if (position == 4) {
			// Weibo sharing is skipped on API level 21
			if (Build.VERSION.SDK_INT != 21) {
				AppConfig.isWeiboShare = true;
				ShareManager.setWeiboKey("YOUR_WEIBO_APP_KEY");
				ShareManager.setWeiboSecret(HomeActivity.sinaRedirectUrl);
				shareManager.share(4, "", "", "", 0, null);
			}
			// Events are logged and the dialog is dismissed even when the share is skipped on API
			// 21.
			MobclickAgent.onEvent(this.context, "Sub_Share_WeiBo");
			TCAgent.onEvent(this.context, "Sub_Share_WeiBo");
			dismiss();
		} else if (position == 5) {
			try {
				Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
				((Activity)this.context).startActivityForResult(intent, 90);
				// The event is posted right after the picker starts, before any contact is chosen.
				switch (this.shareMode) {
				case 1:
					CountUpdateEvent event = new CountUpdateEvent();
					event.position = -1;
					event.shareDelta = 1;
					event.praiseState = -1;
					event.replyDelta = 0;
					de.greenrobot.event.EventBus.getDefault().post(event);
					break;
				case 2:
					de.greenrobot.event.EventBus.getDefault().post(new ShareEvent());
					break;
				}
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				ToastUtil.show(this.context, "分享失败，设备不支持");
			}
			dismiss();
		} else if (position == 0) {
			shareManager.shareToQzone(this.shareText, this.shareSubject, this.shareLink, this.shareImage);
			dismiss();
		}		
	}
}
