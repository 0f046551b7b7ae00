package com.e.a.b;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Display options, wrapping UIL's own. */
public class DisplayImageOptions {
	final com.nostra13.universalimageloader.core.DisplayImageOptions real;

	DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		this.real = real;
	}

	static com.nostra13.universalimageloader.core.DisplayImageOptions real(DisplayImageOptions options) {
		return options == null ? null : options.real;
	}
}
