package app.ui.common.chat;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;

import app.CoachingApplication;
import app.di.component.ApplicationComponent;
import app.ui.common.sendchat.SendChatMessageComponent;
import app.ui.common.sendchat.SendChatMessagePresenterFactory;
import app.ui.common.sendchat.SendChatMessageServiceInjector;
import app.ui.common.sendchat.SendMessageTask;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Uploads the attachment of a chat message in the background: the intent carries the message
 * (PARAM_MESSAGE) and the ResultReceiver (PARAM_RESULT_RECEIVER) that SendMessageTask answers with 1
 * and the message with its attachment URL, or 2 and the message marked not sent.
 */
public class SendChatMessageService extends Service {

    public static final String PARAM_MESSAGE = "param_message";
    public static final String PARAM_RESULT_RECEIVER = "param_result_receiver";

    public SendChatMessageComponent presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationComponent component = ((CoachingApplication) getApplication()).getApplicationComponent();
        new SendChatMessageServiceInjector(() -> SendChatMessagePresenterFactory.create(component::getDataManager,
                component::getSchedulerProvider, CompositeDisposable::new).get()).injectMembers(this);
        presenter.injectService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getExtras() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Message message = Message.obtain();
        message.setData(intent.getExtras());
        message.arg1 = startId;
        SendMessageTask task = new SendMessageTask(presenter.getDataManager());
        task.setUploadListener(this::stopSelf);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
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
