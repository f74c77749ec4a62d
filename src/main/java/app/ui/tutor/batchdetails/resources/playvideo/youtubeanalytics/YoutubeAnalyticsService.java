/*
 * Each start request carries one JSON string. onStartCommand parses it, runs
 * presenter.updateSubscriber on the io scheduler, and calls stopSelf with that request's startId
 * on success or error. Because stopSelf(startId) stops the service only when startId is the latest
 * one, the service keeps running while newer requests are pending.
 */
package app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.CoachingApplication;
import app.di.component.ApplicationComponent;
import app.resources.playvideo.subscriber.SubscriberMvpPresenter;
import app.resources.playvideo.subscriber.YoutubeAnalyticsServiceMembersInjector;
import app.resources.playvideo.subscriber.YoutubeSubscriberPresenterFactory;
import app.utils.rx.SchedulerProvider;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the watch activity of a YouTube video (the JSON in PARAM_DATA) off the main thread, and
 * stops once every request it was given has been sent.
 */
public class YoutubeAnalyticsService extends Service {

    public static final String PARAM_DATA = "PARAM_DATA";

    public SubscriberMvpPresenter presenter;

    private SchedulerProvider schedulerProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter is built from the application component in onCreate, before any start
        // request. schedulerProvider is kept for onStartCommand.
        ApplicationComponent component = ((CoachingApplication) getApplication()).getApplicationComponent();
        schedulerProvider = component.getSchedulerProvider();
        YoutubeAnalyticsServiceMembersInjector.injectService(this, YoutubeSubscriberPresenterFactory.newInstance(
                component.getDataManager(), schedulerProvider, new CompositeDisposable()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing data ends this request without any work.
        String data = intent == null ? null : intent.getStringExtra(PARAM_DATA);
        if (TextUtils.isEmpty(data)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        try {
            JSONObject json = new JSONObject(data);
            // The subscription is not kept. Both callbacks call stopSelf, so a failed send still
            // ends its request.
            Completable.fromAction(() -> presenter.updateSubscriber(json))
                    .subscribeOn(schedulerProvider.io())
                    .subscribe(() -> stopSelf(startId), throwable -> stopSelf(startId));
        } catch (JSONException e) {
            // A string that does not parse as JSON ends the request at once.
            stopSelf(startId);
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding returns null.
        return null;
    }
}
