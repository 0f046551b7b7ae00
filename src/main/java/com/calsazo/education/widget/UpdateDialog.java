/*
 * Update prompt built on ConfirmDialog with a fixed title and two button texts, using the
 * update_dialog layout through getLayoutId. After the parent's onCreate, it fills the content view
 * with the version and update log from the UpdateResponse.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.update.UpdateResponse;

import mobi.icef1timu511.souti.R;

public final class UpdateDialog extends ConfirmDialog {
    private UpdateResponse updateResponse;
    private TextView contentView;

    public UpdateDialog(Context context, UpdateResponse updateResponse, ConfirmDialogListener listener) {
        super(context, "发现新版本", "以后再说", "立即更新", listener);
        this.updateResponse = updateResponse;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.update_dialog;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentView = ((TextView)findViewById(R.id.umeng_update_content));
        // With a null response the content view keeps the layout's own text; lines are joined with
        // CRLF.
        if (this.updateResponse != null) {
            String str = "最新版本:" + this.updateResponse.version + "\r\n" + "最新版本已经下载, 是否安装?" + "\r\n\r\n" + this.updateResponse.updateLog;
            this.contentView.setText(str);
        }
    }
}
