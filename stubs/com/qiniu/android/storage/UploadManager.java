package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * Stand-in for the Qiniu upload SDK (not served; the storage is Qiniu's cloud): the bytes are kept
 * under a local folder, the system property fenratro.qiniu.dir, else "qiniu" in the temporary
 * folder (the app's cache folder on a device). A null key stores under the SHA-1 of the bytes. An
 * empty token is refused with the error "bad token" (401). The answer comes on the main thread.
 */
public class UploadManager {

	/** The upload options are not used: pass null. */
	public void put(byte[] data, String key, String token, UpCompletionHandler handler, Object options) {
		store(data, null, key, token, handler);
	}

	/** Uploads the file at the given path. */
	public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
		store(null, filePath, key, token, handler);
	}

	private void store(final byte[] data, final String filePath, final String key, final String token,
			final UpCompletionHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String storedKey = key;
				ResponseInfo info;
				JSONObject response = null;
				try {
					if (TextUtils.isEmpty(token)) {
						info = new ResponseInfo(401, "bad token");
					} else {
						byte[] bytes = data != null ? data : read(filePath);
						// The hash here is hex SHA-1; Qiniu answers with its etag, a URL-safe
						// Base64 hash, and names keyless files by that.
						String hash = sha1(bytes);
						if (storedKey == null) {
							storedKey = hash;
						}
						File file = new File(folder(), storedKey);
						file.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(bytes);
						} finally {
							out.close();
						}
						response = new JSONObject().put("key", storedKey).put("hash", hash);
						info = new ResponseInfo(200, null);
					}
				} catch (Exception e) {
					info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
				}
				answer(handler, storedKey, info, response);
			}
		}).start();
	}

	private void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info,
			final JSONObject response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.complete(key, info, response);
			}
		});
	}

	private static File folder() {
		String dir = System.getProperty("fenratro.qiniu.dir");
		return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "qiniu");
	}

	private static byte[] read(String path) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			byte[] bytes = new byte[(int) file.length()];
			file.readFully(bytes);
			return bytes;
		} finally {
			file.close();
		}
	}

	private static String sha1(byte[] bytes) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
