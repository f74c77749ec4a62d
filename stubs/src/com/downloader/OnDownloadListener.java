// Stand-in for com.downloader.OnDownloadListener (PRDownloader): told on the main thread that a download ended or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
