// Stand-in for com.thin.downloadmanager.DownloadRequest: a URL to fetch into a destination file.
package com.thin.downloadmanager;

import android.net.Uri;

/**
 * This constructor accepts any Uri, null included, while the library's DownloadRequest rejects
 * null and any scheme but http or https.
 */
public class DownloadRequest {
    final Uri uri;
    Uri destination;
    RetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 statusListener;
    DownloadStatusListener downloadListener;
    int id;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public int getDownloadId() {
        return id;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }
}
