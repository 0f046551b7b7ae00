package com.e.a.c;

import android.content.Context;

import java.io.File;

import com.nostra13.universalimageloader.utils.StorageUtils;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Storage helper. */
public class i {
	private i() {
	}

	/** The app's cache directory. */
	public static File a(Context context) {
		return StorageUtils.getCacheDirectory(context);
	}
}
