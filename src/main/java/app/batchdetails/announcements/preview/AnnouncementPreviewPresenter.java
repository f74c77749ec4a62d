/*
 * Presenter contract for the announcement preview screen: matching an id against the stored user
 * value, editing or deleting batch and course announcements, and building the author-and-date
 * caption.
 */
package app.batchdetails.announcements.preview;

import app.ui.base.LocalizedPresenter;

public interface AnnouncementPreviewPresenter<V extends AnnouncementPreviewView> extends LocalizedPresenter<V> {
    boolean isCurrentUserId(int userId);

    void updateAnnouncementStatus(int courseId, int announcementId);

    void editAnnouncement(String batchCode, int announcementId, String description);

    String formatAuthorAndDate(String dateStr, String name);

    void deleteAnnouncementOfBatch(String batchCode, int announcementId);

    void deleteAnnouncementOfCourse(int courseId, int announcementId, String description);
}
