/*
 * Settings page: loadData wires six rows to onClick, which opens one activity per row or, for the
 * exit button, checks the network and shows a confirm dialog whose listener receives this
 * fragment. submitAccountRequest sends a value through AccountRequestTask and routes the answer to
 * AccountRequestListener. onResume and onPause report the page start and end to MobclickAgent.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.education.ClearCaseActivity;
import com.calsazo.education.CopyrightActivity;
import com.calsazo.education.FeaturesActivity;
import com.calsazo.education.FeedbackActivity;
import com.calsazo.education.MessageNotifyActivity;
import com.calsazo.education.callback.AccountRequestTask;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SettingFragment extends FrameFragment implements View.OnClickListener {

    /**
     * Log tag, used when the package info lookup fails.
     */
    static String TAG = SettingFragment.class.getName();

    private View rootView;

    /**
     * Does nothing when the fragment has no activity, since the task needs one as its Context.
     */
    void submitAccountRequest(String value) {
        if (getActivity() != null) {
            AccountRequestTask task = new AccountRequestTask(getActivity());
            task.setCallback(new AccountRequestListener(this));
            task.request(value);
        }
    }

    @Override
    protected View createView(LayoutInflater infalter) {
        // Kept so that loadData can find the rows; loadData therefore depends on createView having
        // run.
        rootView = infalter.inflate(R.layout.setting, null);
        return rootView;
    }

    @Override
    protected void loadData() {
        rootView.findViewById(R.id.cell_copyright_rl).setOnClickListener(this);
        rootView.findViewById(R.id.message_rl).setOnClickListener(this);
        rootView.findViewById(R.id.introduction).setOnClickListener(this);
        rootView.findViewById(R.id.cache_rl).setOnClickListener(this);
        rootView.findViewById(R.id.ider_rl).setOnClickListener(this);
        rootView.findViewById(R.id.exit_btn).setOnClickListener(this);

        try {
            // The returned package info is discarded; the lookup only leads to a log line when it
            // throws.
            getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (Exception e) {
            Logger.log(TAG, "empty packetInfo");
        }
    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introduction:// 产品介绍
                Intent introdIntent = new Intent(getActivity(), FeaturesActivity.class);
                startActivity(introdIntent);
                break;
            case R.id.ider_rl:// 意见反馈
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.cell_copyright_rl:
                Intent copyrightIntent = new Intent(getActivity(), CopyrightActivity.class);
                startActivity(copyrightIntent);
                break;
            case R.id.message_rl:// 消息通知
                Intent messageNoticeIntent = new Intent(getActivity(), MessageNotifyActivity.class);
                startActivity(messageNoticeIntent);
                break;
            case R.id.cache_rl:// 存储管理
                Intent storageIntent = new Intent(getActivity(), ClearCaseActivity.class);
                startActivity(storageIntent);
                break;
            case R.id.exit_btn:
                // Exit needs a network: without one, a toast is shown and no dialog opens.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
                    return;
                }
                ConfirmDialog2 dialog2 = new ConfirmDialog2(getActivity(), 1, "确定要退出当前账号？", "取消", "退出", new LogoutConfirmListener(this));
                dialog2.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same class name is passed to onPageStart and onPageEnd, so each start pairs with an
        // end.
        MobclickAgent.onPageStart(SettingFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SettingFragment.class.getName());
    }
}
