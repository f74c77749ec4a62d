/*
 * Builds its presenter by hand from the application component in onCreate, then hands each start
 * request to it according to its kind. A sync request goes straight to syncOfflineActivities. A
 * single SubscriberData is sent on the io scheduler, and once the send ends, whether it worked or
 * failed, the service stops itself for that start id.
 */
package app.ui.common.jwplayer.updatesubscriberservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.CoachingApplication;
import app.data.model.jwplayer.SubscriberData;
import app.di.component.ApplicationComponent;
import app.ui.jwplayer.subscriber.SubscriberUpdatePresenterFactory;
import app.ui.jwplayer.subscriber.SubscriberUpdateServiceInjector;
import app.ui.jwplayer.subscriber.SubscriberUpdateMvpPresenter;
import app.utils.rx.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the student's watch activity in the background: PARAM_TYPE 4 uploads the activity kept for
 * downloaded videos, a PARAM_SUBSCRIBER_DATA extra sends one activity of a video played online.
 */
public class SubscriberUpdateService extends Service {

    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_SUBSCRIBER_DATA = "PARAM_SUBSCRIBER_DATA";
    public static final int TYPE_SYNC_OFFLINE = 4;

    public SubscriberUpdateMvpPresenter presenter;

    private SchedulerProvider schedulerProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationComponent component = ((CoachingApplication) getApplication()).getApplicationComponent();
        // The factory takes suppliers for the data manager, the scheduler provider, a new
        // CompositeDisposable and the context. injectPresenter sets the presenter field, which
        // must happen before setUpdateService below.
        SubscriberUpdateServiceInjector.injectPresenter(this, SubscriberUpdatePresenterFactory.create(
                component::getDataManager, component::getSchedulerProvider, CompositeDisposable::new,
                component::context).get());
        schedulerProvider = component.getSchedulerProvider();
        presenter.setUpdateService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The type check comes first, so a sync request that also carries data only syncs. A null
        // Intent does nothing.
        if (intent != null && intent.getIntExtra(PARAM_TYPE, -1) == TYPE_SYNC_OFFLINE) {
            presenter.syncOfflineActivities();
        } else if (intent != null && intent.getSerializableExtra(PARAM_SUBSCRIBER_DATA) != null) {
            SubscriberData data = (SubscriberData) intent.getSerializableExtra(PARAM_SUBSCRIBER_DATA);
            Completable.fromAction(() -> presenter.updateSubscriber(data))
                    .subscribeOn(schedulerProvider.io())
                    .subscribe(() -> stopSelf(startId), throwable -> stopSelf(startId));
        }
        // Not sticky, so after killing the service the system does not restart it with a null
        // Intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
