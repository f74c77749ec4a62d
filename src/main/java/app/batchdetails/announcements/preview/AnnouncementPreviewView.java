/*
 * Callbacks the announcement preview presenter invokes on its screen, plus accessors for the batch
 * name and hosting activity.
 */
package app.batchdetails.announcements.preview;

import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

public interface AnnouncementPreviewView extends MvpView {

    void showAnnouncementDeleted();

    void refreshAnnouncementList();

    void showAnnouncementUpdated();

    String getBatchName();

    void showMessage(String message);

    BaseActivity getBaseActivity();
}
