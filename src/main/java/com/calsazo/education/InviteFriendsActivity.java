/*
 * Lets the user invite friends either from a searchable contact list or through share targets.
 * onCreate starts a ContactsSync and a loader with id 18 whose cursor feeds SimpleContactsAdapter.
 * A finished load swaps the new cursor in, and a reset swaps it out. The letter side bar, the
 * clear-search button and the list rows each have their own listener, while the five share layouts
 * share one listener. Tapping either section title switches which of the contacts and share panels
 * is visible, and share results come back through onActivityResult.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.contacts.ContactsSync;
import com.calsazo.education.contacts.SideBar;
import com.calsazo.education.contacts.SimpleContactsAdapter;
import com.calsazo.education.loader.ContactsLoader;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class InviteFriendsActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener{

    private SideBar sideBar;
    private TextView dialogText;
    RelativeLayout weixinLayout;
    RelativeLayout qqLayout;
    RelativeLayout weiboLayout;
    RelativeLayout friendLayout;
    RelativeLayout qzoneLayout;
    
    ListView contactsList;
    
    private TextView contactsTitle;
    private TextView apkTitle;
    
    private LinearLayout contactsLayout;
    private LinearLayout inviteApkLayout;
    
    SimpleContactsAdapter contactAdapter;
    
    ImageView clearSearchButton;
    Context context = null;

    EditText searchEdit;
    
    /**
     * The view ids of a contact row, handed to the adapter for binding.
     */
    int[] viewIds = new int[] {R.id.catalog, R.id.number, R.id.title, R.id.avatar, R.id.btn_invite};

    View.OnClickListener shareClickListener = new InviteShareClickListener(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);

		context = this;
		
		weixinLayout = (RelativeLayout) findViewById(R.id.layout_weixin);
		
		qqLayout = (RelativeLayout) findViewById(R.id.layout_qq);
		
		weiboLayout = (RelativeLayout) findViewById(R.id.layout_weibo);
		
		qzoneLayout = (RelativeLayout) findViewById(R.id.layout_qzone);
		
		friendLayout = (RelativeLayout) findViewById(R.id.layout_friend);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		// The letter bar shows the touched letter in dialogText.
		sideBar.setOverlayText(dialogText);
		
		clearSearchButton = (ImageView) findViewById(R.id.ivClearText);
		searchEdit = (EditText) findViewById(R.id.et_search);
		
		contactsList = (ListView) findViewById(R.id.lv_contacts);
		
		contactsTitle = (TextView) findViewById(R.id.tv_contacts_title);
		apkTitle = (TextView) findViewById(R.id.tv_apk_title);
		
		contactsLayout = (LinearLayout) findViewById(R.id.layout_contacts);
		inviteApkLayout = (LinearLayout) findViewById(R.id.layout_invite_apk);
		
		// The contacts panel is shown first and the share panel is hidden.
		contactsLayout.setVisibility(View.VISIBLE);
		inviteApkLayout.setVisibility(View.GONE);
		
		contactAdapter = new SimpleContactsAdapter(this, ContactsLoader.contentUri, viewIds);

		contactsList.setAdapter( contactAdapter );
		
		new ContactsSync(this).start();
		// onCreateLoader ignores both the id and the args, so 18 only matters for finding this
		// loader again in the loader manager.
		getSupportLoaderManager().initLoader(18, null, this);
		
		weixinLayout.setOnClickListener(shareClickListener);
		friendLayout.setOnClickListener(shareClickListener);
		weiboLayout.setOnClickListener(shareClickListener);
		qqLayout.setOnClickListener(shareClickListener);
		qzoneLayout.setOnClickListener(shareClickListener);
		contactsTitle.setOnClickListener(this);
		apkTitle.setOnClickListener(this);

		clearSearchButton.setOnClickListener(this);

		sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));

		contactsList.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	public String title() {
		return "邀请好友";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that arrive while a share is marked in progress go to ShareManager,
		// together with the invitation text. Clearing the flag stops later results from being
		// handled as shares. super runs in every case.
		if (AppConfig.shareInProgress) {
			ShareManager manager = ShareManager.getInstance((Context) this);
			manager.handleActivityResult(requestCode, resultCode, data, "下载学习宝，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.download-site.example/html/download.html");
			AppConfig.shareInProgress = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Both titles toggle the same pair of panels: whichever one is showing is hidden and the
		// other is shown.
		if (view == contactsTitle || view == apkTitle) {
			if (contactsLayout.getVisibility() == View.GONE) {
				contactsLayout.setVisibility(View.VISIBLE);
				inviteApkLayout.setVisibility(View.GONE);
			} else {
				contactsLayout.setVisibility(View.GONE);
				inviteApkLayout.setVisibility(View.VISIBLE);
			}
		} else if (view == clearSearchButton) {
			searchEdit.setText("");
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		ContactsLoader loader = new ContactsLoader(this);
		// Content changes are delivered at most once every 2000 ms, which limits re-queries while
		// the contacts are syncing.
		loader.setUpdateThrottle(2000L);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// swapCursor replaces the list's data and leaves the previous cursor to the loader that
		// owns it.
		contactAdapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Dropping the cursor on reset stops the adapter from reading a cursor the loader is
		// releasing.
		contactAdapter.swapCursor(null);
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
}
