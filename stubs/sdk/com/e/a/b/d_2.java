package com.e.a.b;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Display options as built by e_2. */
public class d_2 extends DisplayImageOptions {
	d_2(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		super(real);
	}
}
