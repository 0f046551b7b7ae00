/*
 * Wallet screen that posts a WalletInitTask to the decor view and owns a RechargeManager for
 * purchases. It keeps a reference to a record fragment so that a successful payment reloads that
 * fragment's first page. The right text button opens RechargeOptionActivity for a result when
 * online; request 1000 returning 1001 counts as a paid purchase. Leaving by back or the left
 * button sets result code 105.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.RechargeManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.XxbMemberFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 
 *@description 钱包页面
 */
public class AudioWalletActivity extends BasePayResultActivity implements ResultCallback {

    AudioWalletFragment       walletFragment;
    private AudioWalletRecordFragment recordFragment;
    public String extraValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_wallet_activity);
        getWindow().getDecorView().post(new WalletInitTask(this));
        // rechargeManager is an inherited field; it is set before the posted init task can run,
        // because the post runs only on a later turn of the main loop.
        rechargeManager = new RechargeManager(this);
    }

    public final void setRecordFragment(AudioWalletRecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
	public final void onSuccess(Object data) {
    }

	@Override
	public final void onFailure(Object data) {
		
	}

	@Override
    public int titleRes() {
        return R.string.my_wallet_title;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.selector_member;
    }

    @Override
    public void onRightClicked() {
        XxbMemberFragment.openMemberPage(this);
    }

    /**
     * 充值
     */
    @Override
	public void rightTextViewClick() {
		// Fast repeated taps are dropped before the network check.
		if (ClickGuard.isFastClick()) {
			return;
		}
		
		if(NetworkUtil.isNetworkAvailable(this)){
            Intent intent = new Intent(this, RechargeOptionActivity.class);
            // Request code 1000 is matched in onActivityResult together with result code 1001.
            startActivityForResult(intent, 1000);
        }else{
            ToastUtil.show(this,getResources().getString(R.string.network_error));
        }
	}
	
	@Override
	public int getTextViewStyle() {
		return R.style.actionbar_right_text;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1000 && resultCode == 1001){
            onPaySuccess(this);
        }
	}
	
	@Override
	public final void purchase(String productId, int price) {
		rechargeManager.purchase(productId, price);
	}
	
	@Override
    protected final void onPaySuccess(Context context) {
		ToastUtil.show(context, "恭喜您，购买成功");
        if(recordFragment != null){
        	recordFragment.loadPage(false, 1);
        }
	}

	@Override
	public void onLeftClicked() {
		finishWithResult();
	}
	
	@Override
    public void onBackPressed() {
        finishWithResult();
    }
	
	/**
	 * Result 105 is returned on every exit through back or the left button.
	 */
	private void finishWithResult(){
		setResult(105);
		finish();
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
