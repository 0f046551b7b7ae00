/*
 * Builds the wallet page: a coin total read from PreferenceStore, a dismissible tips bar, help and
 * buy buttons, and a two-tab TabPageView placed below the coin bar. It must be hosted by
 * AudioWalletActivity, because the buy button calls that activity's recharge action and createView
 * hands it the coins record fragment. createFragment builds each record fragment once per kind and
 * returns the same instance on later requests.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.FragmentCreator;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.TabPageView;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class AudioWalletFragment extends FrameFragment implements OnClickListener, ResultCallback, FragmentCreator {

    private TabPageView tabView;

    private AudioWalletRecordFragment coinsRecordFragment;
    private AudioWalletRecordFragment consumeRecordFragment;

    private ViewGroup rootView;
    private RelativeLayout coinsBar;
    private RelativeLayout tipsLayout;

    private ImageView helpButton;
    private TextView buyButton;
    private ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(R.layout.audio_wallet, null);

        coinsBar = (RelativeLayout) rootView.findViewById(R.id.coins_bar);
        
        buyButton = (TextView) rootView.findViewById(R.id.tv_buy_audio);
        buyButton.setOnClickListener(this);
        
        tipsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tips);
        closeButton = (ImageView) rootView.findViewById(R.id.imv_close);
        
        helpButton = (ImageView) rootView.findViewById(R.id.iv_help);
        helpButton.setOnClickListener(this);
        
        // Tabs ask this fragment for their pages through createFragment.
        tabView = new TabPageView(getActivity(), "充值记录", "消费记录", this);

        // Wrap-content parameters with a BELOW rule place the tab content under the coin bar in
        // the RelativeLayout root. The following call then passes the activity coinsRecordFragment
        // as createFragment has left it so far.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.coins_bar);
        rootView.addView(tabView.getContentView(), params);

        ((AudioWalletActivity) getActivity()).setRecordFragment(coinsRecordFragment);

        // The tips stay until the close button turns them off in PreferenceStore, so a dismissal
        // lasts across visits.
        boolean readyToTips = PreferenceStore.isWalletTipsOn(getActivity());
        tipsLayout.setVisibility(readyToTips ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        // The coin total comes from stored preferences, not from a request.
        setCoinsText(PreferenceStore.getTotalGold(getActivity()));
        
        return rootView;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onReload() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AudioWalletFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AudioWalletFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Help opens a confirm dialog whose buttons are handled by CallDialogListener. Close hides
        // the tips and stores that choice.
        switch (v.getId()) {
        case R.id.iv_help:
            (new ConfirmDialog2(getActivity(), 
            		1,
                    "<p>如果出现问题，请联系示例应用</p>"
                            + "客服: <font color='#0091ff'>400-000-0000</font>", "取消", "拨打", 
                    new CallDialogListener(this))).show();
            break;
        // Buy forwards to the hosting activity's recharge flow, which checks for fast taps and the
        // network.
        case R.id.tv_buy_audio:
        	((AudioWalletActivity)getActivity()).rightTextViewClick();
        	break;
        case R.id.imv_close:
        	tipsLayout.setVisibility(View.GONE);
            PreferenceStore.disableWalletTips(getActivity());
        	break;
        default:
        }
    }

	@Override
	public final void onSuccess(Object data) {
		
	}

	@Override
	public final void onFailure(Object data) {
		
	}

    /**
     * Looks up the coin view on each call, so it works only after createView has set rootView.
     */
    public final void setCoinsText(int total) {
        ((TextView) rootView.findViewById(R.id.cur_coins)).setText(String.valueOf(total));
    }

    @Override
    public final Fragment createFragment(boolean forCoins) {
    	AudioWalletRecordFragment requestFragment = null;
        if (forCoins) {
            if (coinsRecordFragment == null)
                coinsRecordFragment = new AudioWalletRecordFragment(true, this);
            requestFragment = coinsRecordFragment;
        } else {
            if (consumeRecordFragment == null)
                consumeRecordFragment = new AudioWalletRecordFragment(false, this);
            requestFragment = consumeRecordFragment;
        }
        return requestFragment;
    }

    
}
