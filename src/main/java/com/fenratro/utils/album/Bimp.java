package com.fenratro.utils.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenratro.entity.FenraTroDetailsImageInfo;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The photos picked on the identification screens, and their upload state. */
public class Bimp {

	/** How many of upSuInfo have been handed to the upload. */
	public static int max = 0;
	/** Paths of the photos picked. */
	public static List<String> drr = new ArrayList<String>();
	/** The photos being uploaded: path and upload state. */
	public static List<FenraTroDetailsImageInfo> upSuInfo = new ArrayList<FenraTroDetailsImageInfo>();

	/** A small copy of the picture at path for a thumbnail, at most 400 pixels a side. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size; no pixels are decoded yet.
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		// Halves until both sides fit. Example: 1000×600 goes to sample 2 (500×300, still too
		// wide), then 4 (250×150).
		while (options.outWidth / sample > 400 || options.outHeight / sample > 400) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			// Returns null when the file cannot be decoded as an image.
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
