/*
 * Wires a ContactsAdapter list to a ContactsLoader through the support LoaderManager.
 * createContentView builds the list and adapter, and loadContent starts loader 0. Each finished
 * cursor first feeds the section letters, then replaces the adapter's cursor. onVisible starts one
 * ContactsSync per fragment instance, guarded by synced.
 */
package com.calsazo.education.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calsazo.education.contacts.ContactsAdapter;
import com.calsazo.education.contacts.ContactsSync;
import com.calsazo.education.loader.ContactsLoader;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

/**
 * 我的好友的“通讯录”页：friend 表里的手机联系人，已装学习宝的点头像加好友，没装的发短信邀请。
 * 第一次切到这一页时同步通讯录，表变了列表跟着重新加载。
 */
public class ContactsFragment extends FrameFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/** 依次对应 ContactsLoader.contentUri 的列 */
	private final int[] viewIds = new int[] { R.id.catalog, R.id.tv_invite_number, R.id.tv_invite_title,
			R.id.iv_invite_avatar, R.id.btn_invite };

	private ContactsAdapter adapter;
	/**
	 * Set on the first onVisible, so later visits to the tab start no new sync.
	 */
	private boolean synced;

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		ListView listView = new ListView(getActivity());
		// 行自带底线
		listView.setDivider(null);
		// onLoadFinished and onLoaderReset use adapter without a null check, so it must exist
		// before the loader delivers.
		adapter = new ContactsAdapter(getActivity(), ContactsLoader.contentUri, viewIds);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	protected final void loadContent() {
		// initLoader reuses a live loader with id 0 instead of creating a new one, so calling this
		// again does not restart the query.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onVisible() {
		if (!synced) {
			synced = true;
			new ContactsSync(getActivity()).start();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new ContactsLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// 先取各行的字母，分组标题按它显示
		adapter.loadSortLetters(cursor);
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor here keeps the adapter off a cursor the loader is about to release.
		adapter.swapCursor(null);
	}
}
