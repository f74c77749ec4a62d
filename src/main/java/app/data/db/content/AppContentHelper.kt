/*
 * Holds offline content items in memory for the life of the process. Every public method is
 * synchronized on the instance, so saves, reads and updates from different threads run one at a
 * time. Each setter routes through update, which returns 1 after changing a stored item and 0 when
 * the id is unknown. Lookups use the key under which saveContentItem stored the item, which is its
 * name.
 */
package app.data.db.content

import app.batch.model.BatchData
import app.batch.model.ContentHelper
import io.reactivex.Single

/**
 * Offline content held in memory for the life of the process, keyed by content id. Each update
 * returns the number of items it changed (0 when the id is unknown).
 */
class AppContentHelper : ContentHelper {

    /**
     * Insertion-ordered, so getContentItems lists items in first-save order. Saving again under an
     * existing key replaces the value but keeps its position.
     */
    private val items = LinkedHashMap<String, BatchData>()

    private val trackedIds = HashSet<String>()

    @Synchronized
    override fun saveContentItem(contentItem: BatchData) {
        // Keyed by name, so a later save with the same name overwrites the earlier item.
        items[contentItem.name] = contentItem
    }

    @Synchronized
    override fun getEntityItem(id: String): BatchData? = items[id]

    @Synchronized
    override fun getContentItems(): Single<List<BatchData>> = Single.just(ArrayList(items.values))

    @Synchronized
    override fun removeContentItem(id: String): Int {
        trackedIds.remove(id)
        // Returns 1 only when an item was actually removed.
        return if (items.remove(id) != null) 1 else 0
    }

    @Synchronized
    override fun clearContentCache() {
        items.clear()
        trackedIds.clear()
    }

    @Synchronized
    override fun setOrgIdentifier(id: String) {
        items.remove(id)
        // Drops any stored item under this id before recording the id.
        trackedIds.add(id)
    }

    @Synchronized
    override fun getStoredInt(id: String, value: Int, timeStamp: String, time: Long): Int =
        update(id) { status = value; duration = time }

    @Synchronized
    override fun getStoredInt2(id: String, timeStamp: String, value: Int): Int =
        update(id) { sortOrder = value }

    @Synchronized
    override fun getStoredIntPair(id: String, timeStamp: String, value: Int): Int =
        update(id) { status = value }

    @Synchronized
    override fun getStoredLong(id: String, timeStamp: String, value: Long): Int =
        update(id) { duration = value }

    @Synchronized
    override fun getStoredLongPair(id: String, timeStamp: String, first: Long, second: Long): Int =
        update(id) { updatedAt = first; duration = second }

    @Synchronized
    override fun getStoredMetric(id: String, screenWidth: Int, screenHeight: Int, start: Long, end: Long,
                                 duration: Long, progress: Int, count: Int, timeStamp: String): Int =
        update(id) {
            status = screenWidth
            // With width 1080 and height 720, sortOrder becomes 360. A width of -1 yields -1
            // instead of a difference.
            sortOrder = if (screenWidth == -1) -1 else screenWidth - screenHeight
            expiresAt = start
            // With start 5000 and end 2000, updatedAt becomes 3000. A start of -1 yields -1.
            updatedAt = if (start == -1L) -1L else start - end
            createdAt = duration
            sessionCount = progress
            price = count
        }

    /**
     * Changes the stored object in place, so anyone already holding it sees the new values.
     */
    private fun update(id: String, change: BatchData.() -> Unit): Int {
        val item = items[id] ?: return 0
        item.change()
        return 1
    }
}
