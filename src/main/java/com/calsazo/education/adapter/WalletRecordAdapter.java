/*
 * Subclass of AudioWalletAdapter whose setDetails forwards a map of detail item lists, keyed by
 * group index, to setChildrenByGroup.
 */
package com.calsazo.education.adapter;

import android.content.Context;

import com.calsazo.education.model.AudioWalletModel.AudioWalletDetailItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 钱包记录 (按月分组) 就是 AudioWalletAdapter; setDetails 即 setChildrenByGroup.
 */
public final class WalletRecordAdapter extends AudioWalletAdapter {

    public WalletRecordAdapter(Context context) {
        super(context);
    }

    public final void setDetails(HashMap<Integer, ArrayList<AudioWalletDetailItem>> details) {
        setChildrenByGroup(details);
    }
}
