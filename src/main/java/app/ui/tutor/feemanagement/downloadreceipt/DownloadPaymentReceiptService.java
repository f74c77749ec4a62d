/*
 * Runs each start request as one background download through PRDownloader and counts the downloads
 * still running. Every download that ends, whether it worked or failed, shows a toast and lowers
 * the count. The service stops itself when the count reaches zero. A start with a null intent, no
 * bundle or an empty URL only checks whether the service can stop.
 */
package app.ui.tutor.feemanagement.downloadreceipt;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;

/**
 * Saves a payment receipt: the URL comes in the bundle "param_bundle" under "param_download_url"
 * and the file goes to the app's downloads folder; the service stops once no download is left.
 */
public class DownloadPaymentReceiptService extends Service {

    public static final String PARAM_BUNDLE = "param_bundle";
    public static final String PARAM_DOWNLOAD_URL = "param_download_url";

    /**
     * The number of downloads started and not yet ended; a start without a URL leaves it
     * unchanged, so a download still running keeps the service alive.
     */
    private int running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(PARAM_BUNDLE);
        String url = bundle == null ? null : bundle.getString(PARAM_DOWNLOAD_URL);
        if (TextUtils.isEmpty(url)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // getExternalFilesDir returns null when shared storage isn't available, and the internal
        // files folder is used in that case.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        // The URL's last path segment names the file, so a URL ending in /r/42.pdf is saved as
        // 42.pdf; a URL without one is saved as receipt_<startId>.pdf.
        String fileName = TextUtils.isEmpty(name) ? "receipt_" + startId + ".pdf" : name;
        // The count goes up before the download starts, so no callback can lower it before it
        // includes this download.
        running++;
        PRDownloader.download(url, dir.getAbsolutePath(), fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Toast.makeText(DownloadPaymentReceiptService.this, "Receipt downloaded: " + fileName,
                        Toast.LENGTH_SHORT).show();
                done();
            }

            @Override
            public void onError(Error error) {
                Toast.makeText(DownloadPaymentReceiptService.this, "Receipt could not be downloaded",
                        Toast.LENGTH_SHORT).show();
                done();
            }
        });
        // START_NOT_STICKY means a killed service is not restarted to redo the request.
        return START_NOT_STICKY;
    }

    private void done() {
        running--;
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
