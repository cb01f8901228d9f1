package com.thin.downloadmanager;

import android.net.Uri;

/**
 * Replacement for ThinDownloadManager's request (not served in a usable form): what to fetch,
 * where to write it, and whom to tell.
 */
public class DownloadRequest {

	final Uri uri;
	Uri destination;
	DownloadStatusListener listener;

	/**
	 * Any URI is taken here, unlike the library, which throws IllegalArgumentException for a URI
	 * that is not HTTP or HTTPS.
	 */
	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	public DownloadRequest setDestinationURI(Uri destination) {
		this.destination = destination;
		return this;
	}

	public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
		this.listener = listener;
		return this;
	}
}
