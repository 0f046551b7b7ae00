package com.google.b;

/** Adapter: ZXing under its obfuscated name (com.google.b), handing the work to the served ZXing core. No readable code found (wraps ZXing's ReaderException). */
public class i extends Exception {
	public i(Throwable cause) {
		super(cause);
	}
}
