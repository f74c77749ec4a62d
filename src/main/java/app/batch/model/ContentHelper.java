package app.batch.model;

import java.util.List;

import io.reactivex.Single;

/**
 * Course content kept on the device for offline play, with its download state and the viewing
 * limits that are synced back to the server.
 */
public interface ContentHelper {

    void saveContentItem(BatchData contentItem);

    BatchData getEntityItem(String id);

    Single<List<BatchData>> getContentItems();

    int removeContentItem(String id);

    void clearContentCache();

    void setOrgIdentifier(String id);

    int getStoredInt(String id, int value, String timeStamp, long time);

    int getStoredInt2(String id, String timeStamp, int value);

    int getStoredIntPair(String id, String timeStamp, int value);

    int getStoredLong(String id, String timeStamp, long value);

    int getStoredLongPair(String id, String timeStamp, long first, long second);

    int getStoredMetric(String id, int screenWidth, int screenHeight, long start, long end, long duration,
                        int progress, int count, String timeStamp);
}
