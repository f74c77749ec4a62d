/*
 * Declares a presenter whose one added operation reports a JSON payload of subscriber activity.
 */
package app.resources.playvideo.subscriber;

import app.ui.base.MvpPresenter;

import org.json.JSONObject;

public interface SubscriberMvpPresenter extends MvpPresenter {
    void updateSubscriber(JSONObject jsonObject);
}
