package com.calsazo.education.pay;

import com.calsazo.education.BasePayFragment;
import com.calsazo.education.VipRechargePayFragment;
import com.calsazo.education.WalletPayFragment;
import com.calsazo.education.fragment.XxbMemberFragment;

/**
 * 按 PageSource 给支付页创建内容 Fragment
 */
public final class ActivityLauncher {

	/**
	 * 没有对应内容（source 为 null）时返回 null
	 */
	public final BasePayFragment createFragment(PageSource source) {
		// A switch on a null enum throws NullPointerException, hence this check.
		if (source == null) {
			return null;
		}
		switch (source) {
			case XXB_MEMBER:
				return new XxbMemberFragment();
			case WALLET:
				return new WalletPayFragment();
			case COURSE_WARE:
				return new VipRechargePayFragment();
			// A PageSource added later gets null here until it has its own case.
			default:
				return null;
		}
	}
}
