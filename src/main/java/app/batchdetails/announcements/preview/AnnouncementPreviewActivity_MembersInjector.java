/*
 * Writes the given announcement preview presenter into the activity's presenter field; no
 * presenter is created or checked here.
 */
package app.batchdetails.announcements.preview;

import app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;

import dagger.MembersInjector;

public final class AnnouncementPreviewActivity_MembersInjector {
    public static void injectPresenter(AnnouncementPreviewActivity instance, AnnouncementPreviewPresenter<AnnouncementPreviewView> presenter) {
        instance.presenter = presenter;
    }
}
