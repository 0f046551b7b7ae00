/*
 * Acts as a one-shot picker with no layout: onCreate opens the gallery with request code 1, and
 * the first result turns the chosen Uri into a path, returns it in a one-item list and finishes.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.education.util.ClickGuard;

import java.util.ArrayList;

/**
 * 从相册选图：打开系统相册，把选中图片的文件路径作为字符串列表 "select_result" 交回（RESULT_OK）；
 * 取消或取不到路径时交回 RESULT_CANCELED。
 */
public class AlbumPickActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClickGuard.openGallery(this, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, missing data or an unresolvable Uri all leave path null.
		String path = resultCode == RESULT_OK && data != null ? ClickGuard.getPathFromUri(this, data.getData()) : null;
		if (path != null) {
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(path);
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		}
		finish();
	}
}
