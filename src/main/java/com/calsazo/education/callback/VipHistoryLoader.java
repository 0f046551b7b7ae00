package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 会员消费与充值记录：写入 vip 表（列表从本地读取）
 */
public final class VipHistoryLoader extends BaseController {

	public VipHistoryLoader(Context context) {
		super(context);
	}

	/**
	 * 一页记录，成功回调 VipHistoryModel
	 *
	 * @param showDialog 是否显示加载框
	 * @param pageIndex 页码，1 时先清空本地记录
	 */
	public final void requestHistory(Boolean showDialog, int pageSize, int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("pageSize", pageSize);
		params.put("pageNo", pageIndex);
		// Params are built first, but offline the method returns before any dialog is shown or
		// request is made.
		if (!Requests.online(this)) {
			return;
		}
		LoadingDialog2 dialog = null;
		if (showDialog != null && showDialog.booleanValue()) {
			dialog = new LoadingDialog2(context);
			dialog.show();
		}
		// A pageIndex of 1 or less counts as the first page, so 0 also makes the handler start
		// from a cleared list.
		ActivityHelper.request(context, false, PayController.PAY_API + "vipRecords", params,
				new XXBHttpResponseHandler(context, new VipHistoryHandler(this, pageIndex <= 1, dialog)));
	}
}
