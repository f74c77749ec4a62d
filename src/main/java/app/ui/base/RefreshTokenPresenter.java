/*
 * Presenter that renews the auth token synchronously and then replays the interrupted request. It
 * executes the refresh call on the calling thread, stores values from the response in the
 * DataManager, and retries the request described by the bundle and action. Any other status, or an
 * I/O failure, logs the user out instead.
 */
package app.ui.base;

import android.os.Bundle;

import app.data.DataManager;

import app.data.model.base.AuthTokenModel;
import app.ui.base.BasePresenter;

import app.utils.rx.SchedulerProvider;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshTokenPresenter<V extends MvpView> extends BasePresenter {
    public RefreshTokenPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void refreshAuthToken(Bundle bundle, String action){
        Call<AuthTokenModel> tokenCall = getDataManager().refreshAccessToken(getRefreshToken());
        try {
            // execute blocks until the response arrives, so this method must not run on the main
            // thread.
            Response<AuthTokenModel> tokenResponse = tokenCall.execute();
            // Only status 200 counts as success; any other code, including other 2xx codes, takes
            // the logout path.
            if(tokenResponse.code() == HttpURLConnection.HTTP_OK){
                AuthTokenModel tokenModel = tokenResponse.body();
                getDataManager().setLastMode(tokenModel.getAuthToken().getToken());
                getDataManager().setSessionKey(tokenModel.getAuthToken().getTokenExpiryTime());
                // The retry runs only after the new values are stored, so the replayed request can
                // see them.
                retryRequest(bundle, action);
            } else {
                logoutUser(true);
            }
        } catch (IOException e) {
            logoutUser(true);
        }
    }
}
