/*
 * Sends a JSON payload of YouTube subscriber activity with a blocking call and logs the outcome.
 * On a 401 response whose error reports an expired token, it passes the payload to
 * refreshAuthToken under "API_UPDATE_SUBSCRIBER". retry can then rebuild the JSON and send it
 * again. Other status codes are only logged, and IO failures are logged and dropped.
 */
package app.resources.playvideo.subscriber;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.data.model.base.BaseResponseModel;
import app.data.network.retrofit.RetrofitException;

import app.ui.base.RefreshTokenPresenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class YoutubeSubscriberPresenter extends RefreshTokenPresenter implements SubscriberMvpPresenter {

    @Inject
    public YoutubeSubscriberPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable){
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    @Override
    public void retry(Bundle data, String apiType) {
        // Acts only on the subscriber tag with a non-empty payload. Payload text that fails to
        // parse is printed and skipped.
        if (apiType.equals("API_UPDATE_SUBSCRIBER") && !TextUtils.isEmpty(data.getString("PARAM_DATA"))) {
            String json = data.getString("PARAM_DATA");
            try {
                updateSubscriber(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateSubscriber(JSONObject jsonObject) {
        Call<BaseResponseModel> call = getDataManager().sendYoutubeSubscriberActivity(getDataManager().getStoredSecret(), jsonObject);
        try {
            // execute() runs the request on the calling thread, so updateSubscriber must not be
            // called on the main thread.
            Response<BaseResponseModel> response = call.execute();
            Log.d("YoutubeSubscriber",response.message());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                Log.d("YoutubeSubscriber",response.message());
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Builds a RetrofitException from the raw response to read whether the token
                // expired. A 401 without an expired token is ignored.
                if (RetrofitException.httpError(response.raw().request().url().toString(), response, null).isTokenExpired()) {
                    Bundle bundle = new Bundle();
                    // The payload is stored as text because retry rebuilds it with new JSONObject.
                    bundle.putString("PARAM_DATA",jsonObject.toString());
                    refreshAuthToken(bundle,"API_UPDATE_SUBSCRIBER");
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here.
            Log.d("YoutubeSubscriber",e.getMessage());
        }
    }
}
