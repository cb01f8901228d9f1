package com.thin.downloadmanager;

/**
 * Replacement for ThinDownloadManager's listener (not served in a usable form).
 */
public interface DownloadStatusListener {

	void onDownloadComplete(int id);

	void onDownloadFailed(int id, int errorCode, String errorMessage);

	void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
