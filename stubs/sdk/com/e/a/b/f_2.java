package com.e.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. The image loader (one per process, shared with com.e.a.b.ImageLoader). */
public class f_2 {
	private static f_2 instance;

	f_2() {
	}

	public static synchronized f_2 a() {
		if (instance == null) {
			instance = new com.e.a.b.ImageLoader();
		}
		return instance;
	}

	private static ImageLoader real() {
		return ImageLoader.getInstance();
	}

	/** init */
	public void a(g_2 configuration) {
		real().init(configuration.real);
	}

	/** displayImage */
	public void a(String uri, ImageView imageView, DisplayImageOptions options) {
		real().displayImage(uri, imageView, DisplayImageOptions.real(options));
	}

	/** displayImage */
	public void a(String uri, ImageView imageView, DisplayImageOptions options, f.a_2 listener) {
		real().displayImage(uri, imageView, DisplayImageOptions.real(options), ListenerAdapter.of(listener));
	}

	/** loadImage */
	public void a(String uri, com.e.a.b.a.f targetSize, f.a_2 listener) {
		real().loadImage(uri, targetSize, ListenerAdapter.of(listener));
	}

	/** loadImage */
	public void a(String uri, com.e.a.b.a.f targetSize, DisplayImageOptions options, f.a_2 listener) {
		real().loadImage(uri, targetSize, DisplayImageOptions.real(options), ListenerAdapter.of(listener));
	}

	/** loadImage */
	public void a(String uri, f.a_2 listener) {
		real().loadImage(uri, ListenerAdapter.of(listener));
	}

	/** getDiskCache */
	public DiskCache b() {
		return real().getDiskCache();
	}
}
