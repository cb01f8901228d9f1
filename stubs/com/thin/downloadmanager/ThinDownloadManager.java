package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for ThinDownloadManager (not served in a usable form): downloads each request over
 * HTTP(S) on a background thread into its destination file, and tells its listener on the main
 * thread. A failure gives the HTTP status as its code, or 0 when the connection or the file fails.
 */
public class ThinDownloadManager {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final AtomicInteger ids = new AtomicInteger();
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Queues the request; returns its id. */
	public int add(final DownloadRequest request) {
		final int id = ids.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download(id, request);
			}
		});
		return id;
	}

	private void download(final int id, DownloadRequest request) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				failed(id, request, status, "HTTP " + status);
				return;
			}
			final long total = connection.getContentLength();
			File file = new File(request.destination.getPath());
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int percent = -1;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					// Told once per whole percent (or once per block when the size is unknown).
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					if (now != percent || total <= 0) {
						percent = now;
						progress(id, request, total, done, now);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			final DownloadStatusListener listener = request.listener;
			main.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onDownloadComplete(id);
					}
				}
			});
		} catch (IOException e) {
			failed(id, request, 0, String.valueOf(e.getMessage()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void progress(final int id, DownloadRequest request, final long total, final long done,
			final int percent) {
		final DownloadStatusListener listener = request.listener;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onProgress(id, total, done, percent);
				}
			}
		});
	}

	private void failed(final int id, DownloadRequest request, final int code, final String message) {
		final DownloadStatusListener listener = request.listener;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDownloadFailed(id, code, message);
				}
			}
		});
	}
}
