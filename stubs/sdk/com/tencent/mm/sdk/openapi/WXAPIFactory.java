package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's factory. WeChat (and WeChat pay) cannot be reached here: the API
 * it makes never gets an answer from WeChat, so nothing is ever shared or paid.
 */
public class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			/** No intent here comes from WeChat: nothing to hand to the handler. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Always false, and the handler is never told; the WeChat SDK reads the intent and
				// passes it on to the handler.
				return false;
			}
		};
	}
}
