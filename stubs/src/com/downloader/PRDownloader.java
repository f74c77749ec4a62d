// Stand-in for com.downloader.PRDownloader: downloads a URL into a folder on a background thread and reports to the listener on the main thread.
package com.downloader;

import android.content.Context;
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

public final class PRDownloader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /**
     * The context goes unused here, while the library keeps it to build the database it uses when
     * database support is enabled for resuming downloads.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Starts the download and returns its id. A partial file is removed on failure. */
        public int start(OnDownloadListener listener) {
            int id = IDS.incrementAndGet();
            PRDownloaderConfig settings = config;
            EXECUTOR.execute(() -> {
                Error error = fetch(settings);
                MAIN.post(() -> {
                    if (error == null) {
                        listener.onDownloadComplete();
                    } else {
                        listener.onError(error);
                    }
                });
            });
            return id;
        }

        private Error fetch(PRDownloaderConfig settings) {
            File dir = new File(dirPath);
            File target = new File(dir, fileName);
            HttpURLConnection connection = null;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return new Error(false, false, "Cannot create " + dirPath, 0);
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(settings.connectTimeout);
                connection.setReadTimeout(settings.readTimeout);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    return new Error(true, false, connection.getResponseMessage(), code);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return null;
            } catch (IOException e) {
                target.delete();
                return new Error(false, true, e.getMessage(), 0);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
