// Stand-in for com.thin.downloadmanager.ThinDownloadManager: fetches each added request over HTTP on
// a background thread into its destination file, and reports progress and the result on the main thread.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    /**
     * Every failure, whether an HTTP status or an IO error, gets this one code in this stub, while
     * the library gives separate codes for cases such as unhandled HTTP codes or file errors.
     */
    private static final int ERROR_HTTP = 1004;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public int add(DownloadRequest request) {
        request.id = ids.incrementAndGet();
        requests.put(request.id, request);
        executor.execute(() -> {
            String error = null;
            // Retries start at once, with no timeout or backoff, whereas the library's retry
            // policy also sets a connection timeout that grows by a backoff multiplier on each
            // retry.
            for (int attempt = 0; attempt <= request.retryPolicy.getRetryCount(); attempt++) {
                error = fetch(request);
                if (error == null) break;
            }
            String failure = error;
            requests.remove(request.id);
            main.post(() -> {
                if (request.cancelled) return;
                if (failure == null) {
                    if (request.statusListener != null) request.statusListener.onDownloadComplete(request);
                    if (request.downloadListener != null) request.downloadListener.onDownloadComplete(request.id);
                } else {
                    if (request.statusListener != null) request.statusListener.onDownloadFailed(request, ERROR_HTTP, failure);
                    if (request.downloadListener != null) request.downloadListener.onDownloadFailed(request.id, ERROR_HTTP, failure);
                }
            });
        });
        return request.id;
    }

    /** Stops the request with that id; its listeners are not called afterwards. */
    public int cancel(int id) {
        DownloadRequest request = requests.remove(id);
        if (request == null) return 0;
        request.cancelled = true;
        return 1;
    }

    private String fetch(DownloadRequest request) {
        File target = new File(request.destination.getPath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return "HTTP " + connection.getResponseCode();
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1 && !request.cancelled) {
                    out.write(buffer, 0, read);
                    done += read;
                    long downloaded = done;
                    int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    main.post(() -> {
                        if (request.statusListener != null) request.statusListener.onProgress(request, total, downloaded, progress);
                        if (request.downloadListener != null) request.downloadListener.onProgress(request.id, total, downloaded, progress);
                    });
                }
            }
            return null;
        } catch (IOException e) {
            target.delete();
            return e.getMessage();
        }
    }
}
