package com.fenratro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes the photos that are uploaded smaller. */
public class ImageBig {

	/**
	 * Writes a JPEG copy of the picture at path that fits in width x height into the image cache
	 * folder, and gives its path; null when the picture can't be read or written.
	 */
	public static String scalePicture(Context context, String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the picture's size, with no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing file or one that is not a picture leaves no positive size.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		// The sample size doubles while the halved picture still reaches the target on either
		// side. For 4000 x 3000 into 800 x 600 it stops at 4 and decodes 1000 x 750.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				|| options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Pictures are only made smaller, never larger. The example above scales by 0.8 to 800 x
		// 600.
		float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// The larger bitmap is freed as soon as its copy exists.
			bitmap.recycle();
			bitmap = scaled;
		}
		// The time in the name gives each call a new file.
		File out = new File(new FileCache(context).getImageCacheDir(), "scaled_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
			return out.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			// The bitmap is freed on every path once it has been decoded.
			bitmap.recycle();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
