package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Why a load failed. */
public class b extends FailReason {
	public b(FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
