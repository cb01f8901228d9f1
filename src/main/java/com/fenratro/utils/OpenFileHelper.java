/*
 * Builds an ACTION_VIEW intent for a file path, taking the MIME type from the file name's
 * extension.
 */
package com.fenratro.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Opens a downloaded file in the app the system has for its type. */
public class OpenFileHelper {

	public static Intent openFile(String filePath) {
		File file = new File(filePath);
		String name = file.getName();
		// The extension is the text after the last dot, lowercased: "report.PDF" gives "pdf".
		String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An unknown extension leaves type null, so the wildcard type is used and any viewer may
		// be offered.
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
