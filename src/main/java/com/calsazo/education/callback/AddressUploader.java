/*
 * Controller that holds only its context and defines no request methods of its own.
 */
package com.calsazo.education.callback;

import android.content.Context;

/**
 * 上传位置信息；结果由 AddressUploadHandler 交给回调
 */
public final class AddressUploader extends BaseController {

	public AddressUploader(Context context) {
		super(context);
	}
}
