package com.fenratro.utils;

import android.content.Context;

import java.io.File;

/** The folder where the app keeps the photos it takes and scales. */
public class FileCache {

	private final File imageCacheDir;

	public FileCache(Context context) {
		// on shared storage when there is some, so that the camera app can write there
		File base = context.getExternalCacheDir();
		// getExternalCacheDir gives null when shared storage is not available; the app's own cache
		// is used instead.
		if (base == null) {
			base = context.getCacheDir();
		}
		imageCacheDir = new File(base, "images");
		// The result is ignored; a folder that already exists is fine.
		imageCacheDir.mkdirs();
	}

	public File getImageCacheDir() {
		return imageCacheDir;
	}
}
