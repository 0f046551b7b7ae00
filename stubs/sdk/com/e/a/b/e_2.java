package com.e.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Display options builder. */
public class e_2 {
	private final Builder builder = new Builder();

	public e_2() {
	}

	/** showImageOnLoading */
	public e_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** showImageForEmptyUri */
	public e_2 b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/** showImageOnFail */
	public e_2 c(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	/** cacheInMemory */
	public e_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk */
	public e_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	/** displayer */
	public e_2 a(com.e.a.b.c.a displayer) {
		builder.displayer(displayer);
		return this;
	}

	/** bitmapConfig */
	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/** build */
	public d_2 c() {
		return new d_2(builder.build());
	}
}
