/*
 * Declares a presenter that takes an update service, sends one subscriber activity record, syncs
 * stored offline activity, and offers three lookups that return Integer values.
 * SubscriberUpdatePresenter implements it and delegates the lookups to DataManager.
 */
package app.ui.jwplayer.subscriber;

import app.data.model.jwplayer.SubscriberData;
import app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService;

import app.ui.base.MvpPresenter;

public interface SubscriberUpdateMvpPresenter extends MvpPresenter {
    void setUpdateService(SubscriberUpdateService updateService);

    void updateSubscriber(SubscriberData data);

    void syncOfflineActivities();

    Integer fetchViewCount(String courseId, String contentId, Long duration);

    Integer fetchActivityCount(String courseId, String contentId, int seekDetected);

    Integer fetchDurationTotal(String courseId, String contentId, Long duration, Long lastSeek);
}
