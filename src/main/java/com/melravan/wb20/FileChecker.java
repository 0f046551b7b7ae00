package com.melravan.wb20;

import java.io.File;

public final class FileChecker {

	// A file is ready once it exists with content; screenshots are renamed into place whole.
	public static boolean isReady(String path) {
		File file = new File(path);
		// A missing path, a directory or an empty file all count as not ready.
		return file.isFile() && file.length() > 0;
	}
}
