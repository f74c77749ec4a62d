/*
 * Sends a subscriber's playback activity to the server, uploads stored offline activity, and
 * applies the server's per-content results. updateSubscriber turns SubscriberData into a JSON
 * body, stores its Gson form, and runs the request synchronously. On a 401 auth error it parks the
 * record in a Bundle for refreshAuthToken, and onApiResult replays it under the matching code.
 * syncOfflineActivities fetches stored BatchData on the io scheduler and, when the list is
 * non-empty, hands it to uploadOfflineActivities. That method posts buildOfflinePayload's output
 * and passes the returned OfflineActivity list to handleOfflineResults. The three fetch methods
 * pass their arguments straight to DataManager.
 */
package app.ui.jwplayer.subscriber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.CoachingApplication;
import app.data.model.jwplayer.SubscriberData;
import app.data.model.jwplayer.SubscriberUpdateResponse;
import app.data.model.offline.OfflineActivity;
import app.data.model.offline.OfflineActivityResponse;
import app.data.model.offline.ResData;
import app.data.network.retrofit.RetrofitException;
import app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService;

import app.batch.model.BatchData;
import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;
import app.download.events.ContentDownloadTracker;
import app.ui.base.RefreshTokenPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class SubscriberUpdatePresenter extends RefreshTokenPresenter
        implements SubscriberUpdateMvpPresenter {

    /**
     * Set through setUpdateService. The field is public, so it can also be assigned directly.
     */
    public SubscriberUpdateService updateService;
    /**
     * Download tracker that receives the URLs the server marks for removal. It is obtained from
     * the application object, so context must belong to a CoachingApplication or the cast throws.
     */
    public ContentDownloadTracker offlineCache;

    /**
     * Field-injected after construction (see SubscriberPresenterInjector), so it is still null
     * while the constructor body runs.
     */
    @Inject
    public Context context;

    /**
     * Hands all three dependencies to RefreshTokenPresenter, whose getters this class uses for
     * data access, schedulers and the disposable container.
     */
    @Inject
    public SubscriberUpdatePresenter(DataManager dataManager,
                                     SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
        // Obtains the tracker only if context is already set. When the presenter is built through
        // SubscriberUpdatePresenterFactory, context is not yet set here, so offlineCache stays
        // null until handleOfflineResults fills it.
        if (context != null) {
            CoachingApplication app = ((CoachingApplication) context.getApplicationContext());
            offlineCache = app.getDownloadTracker();
        }
    }

    @Override
    public void syncOfflineActivities() {
        // Both subscribeOn and observeOn use io, so the blocking execute() inside
        // uploadOfflineActivities runs off the main thread. The subscription is added to the
        // composite disposable. A failed fetch goes to the empty error consumer, which means no
        // upload and no retry.
        getCompositeDisposable().add(getDataManager()
                .fetchOfflineActivity()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().io())
                .subscribe(batchDataList -> {
                    // A null or empty list ends here, without any request.
                    if (batchDataList != null && batchDataList.size() > 0) {
                        uploadOfflineActivities(batchDataList);
                    }
                }, throwable -> {
                }));
    }

    /**
     * Runs the request synchronously on the calling thread, so it must not be called on the main
     * thread, where Android rejects network calls. data and its activity type must be non-null. A
     * course id of -1 sends nothing.
     */
    @Override
    public void updateSubscriber(SubscriberData data) {

        if (data.getCourseId() != -1) {
            // Example: a VIEW record with duration 0 and seekOnly false returns without a request.
            // The same record with seekOnly true is sent, and so is a COUNT record with duration
            // 0.
            if (data.getActivityType().equals(AppHelper.StatsDisplayType.VIEW.getValue())
                    && data.getDuration() <= 0 && !data.isSeekOnly()) {
                return;
            } else {
                Call<SubscriberUpdateResponse> call =
                        getDataManager()
                                .updateSubscriberActivity(
                                        getDataManager().getStoredSecret(),
                                        buildSubscriberParams(data));

                // The Gson form of the record goes to setStoredFlag before the request runs, so
                // that step happens whatever the call's outcome.
                String subscriberJson = new Gson().toJson(data);
                getDataManager().setStoredFlag(subscriberJson, false);

                try {
                    Response<SubscriberUpdateResponse> res = call.execute();
                    Log.d("OKTAG", res.message());
                    // A 200 sets the welcome flag true. Any code other than 200 or 401, and any
                    // IOException, sets it false. A 401 leaves it unchanged.
                    if (res.code() == HttpURLConnection.HTTP_OK) {
                        Log.d("OKTAG", res.message());
                        getDataManager().setWelcomeShown(true);
                    } else if (res.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // The record travels in the Bundle under PARAM_SUBSCRIBER_DATA with code
                        // API_UPDATE_SUBSCRIBER. Both strings must match those in onApiResult for
                        // the replay to happen.
                        RetrofitException retrofitException = RetrofitException.httpError(res.raw().request().url().toString(), res, null);
                        if (retrofitException.isAuthError()) {
                            Bundle paramsBundle = new Bundle();
                            paramsBundle.putSerializable("PARAM_SUBSCRIBER_DATA", data);
                            refreshAuthToken(paramsBundle, "API_UPDATE_SUBSCRIBER");
                        }
                    } else {
                        getDataManager().setWelcomeShown(false);
                    }
                }
                //Handle execution errors
                catch (IOException ex) {
                    Log.d("OKTAGE", ex.getMessage());
                    getDataManager().setWelcomeShown(false);
                }
            }
        }
    }

    /**
     * The parameter names here differ from the interface's. All three arguments go to
     * getStoredLong in the order received.
     */
    @Override
    public Integer fetchViewCount(String contentType, String contentId, Long playtime) {
        return getDataManager().getStoredLong(contentType, contentId, playtime);
    }

    @Override
    public void setUpdateService(SubscriberUpdateService updateService) {
        this.updateService = updateService;
    }

    /**
     * Same pass-through, this time to getStoredInt2.
     */
    @Override
    public Integer fetchActivityCount(String activityType, String contentType, int totalCount) {
        return getDataManager().getStoredInt2(activityType, contentType, totalCount);
    }

    /**
     * Replays updateSubscriber with the record saved under PARAM_SUBSCRIBER_DATA when the code is
     * API_UPDATE_SUBSCRIBER, and ignores any other code. The replayed call goes through the same
     * 401 handling again.
     */
    @Override
    public void onApiResult(Bundle paramsBundle, String apiCode) {
        if (apiCode.equals("API_UPDATE_SUBSCRIBER")) {
            updateSubscriber((SubscriberData) paramsBundle.getSerializable("PARAM_SUBSCRIBER_DATA"));
        }
    }

    /**
     * Same pass-through, giving all four values to getStoredLongPair.
     */
    @Override
    public Integer fetchDurationTotal(String activityType, String contentType, Long currentDuration, Long lastDuration) {
        return getDataManager().getStoredLongPair(activityType, contentType, currentDuration, lastDuration);
    }

    /**
     * Posts the whole batch in one synchronous request. Only a 200 response with non-null data
     * reaches handleOfflineResults, and an IOException is logged and ends the upload.
     */
    public final void uploadOfflineActivities(List<BatchData> batchDataList) {
        Call<OfflineActivityResponse> call =
                getDataManager()
                        .postOfflineActivity(
                                getDataManager().getStoredSecret(),
                                buildOfflinePayload(batchDataList));

        try {
            Response<OfflineActivityResponse> res = call.execute();
            Log.d("OFFLINE OKTAG", res.message());
            if (res.code() == HttpURLConnection.HTTP_OK) {
                if (res.body().getData() != null)
                    handleOfflineResults(res.body().getData());
            } else if (res.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                RetrofitException.httpError(res.raw().request().url().toString(), res, null).isAuthError();
            }
        }
        //Handle execution errors
        catch (IOException ex) {
            Log.d("OFFLINE OKTAG Error", ex.getMessage());
        }
    }

    /**
     * Maps each BatchData to a ResData typed as VIDEO with activity "view". Two of the values are
     * differences: expiresAt 500 and updatedAt 200 give 300, and status 5 and sortOrder 2 give 3.
     * createdAt fills two of the slots.
     */
    public final JsonObject buildOfflinePayload(List<BatchData> batchDataList) {
        ArrayList<ResData> resData = new ArrayList<>();

        for (BatchData batchData : batchDataList) {

            ResData nextRes = new ResData(batchData.getMode(), batchData.getName(), AppHelper.ContentType.VIDEO.getValue(),
                    batchData.getExpiresAt() - batchData.getUpdatedAt(), batchData.getCreatedAt(),
                    batchData.getStatus() - batchData.getSortOrder(), batchData.getStatus(), batchData.getCreatedAt(),
                    batchData.getLocation(), "view");

            resData.add(nextRes);
        }

        JsonObject params = new JsonObject();
        // The list is added as a JSON string, not a nested array, so the body reads
        // {"offlineContents":"[...]"}. An empty batch yields "[]" inside that string.
        params.addProperty("offlineContents", new Gson().toJson(resData));
        return params;
    }

    public final JsonObject buildSubscriberParams(SubscriberData data) {
        JsonObject map = new JsonObject();
        map.addProperty("courseId", data.getCourseId());
        map.addProperty("contentId", data.getContentId());
        map.addProperty("contentType", data.getContentType());
        map.addProperty("activityType", data.getActivityType());
        map.addProperty("sourceType", data.getSourceType());

        // COUNT records carry only the five identifying fields. Every other activity type also
        // adds duration and lastSeek, so a VIEW with duration 120 and lastSeek 90 sends both
        // values.
        if (!data.getActivityType().equals(AppHelper.StatsDisplayType.COUNT.getValue())) {
            map.addProperty("duration", data.getDuration());
            map.addProperty("lastSeek", data.getLastSeek());
        }

        return map;
    }

    /**
     * Applies the server results one item at a time, skipping any entry with no output data or an
     * empty content id.
     */
    public final void handleOfflineResults(ArrayList<OfflineActivity> data) {
        for (OfflineActivity item : data) {
            ResData outputData = item.getOutputData();
            if (outputData == null || TextUtils.isEmpty(outputData.getContentId())) continue;

            // For a removal, the URL goes to the download tracker, which is created from context
            // if it is still missing. setOrgIdentifier receives the content id even when there is
            // neither a tracker nor a context.
            if (outputData.getToRemove() == AppHelper.Tristate.YES.getValue()) {
                if (offlineCache != null)
                    offlineCache.track(Uri.parse(outputData.getUrl()));
                else {
                    if (context != null) {
                        CoachingApplication app = ((CoachingApplication) context.getApplicationContext());
                        offlineCache = app.getDownloadTracker();
                        offlineCache.track(Uri.parse(outputData.getUrl()));
                    }
                }
                getDataManager().setOrgIdentifier(outputData.getContentId());
            } else if (!TextUtils.isEmpty(outputData.getContentId())) {
                // Absent values become -1 for counts and durations, and 0 for lastSeek. As a
                // result, a real -1 sent by the server looks the same as a missing value.
                int maxCount = outputData.getMaxCount() != null ? outputData.getMaxCount() : -1;
                int count = outputData.getViewCount() != null ? outputData.getViewCount() : -1;
                Long maxDuration = outputData.getMaxDuration() != null ? outputData.getMaxDuration() : -1;
                Long duration = outputData.getDuration() != null ? outputData.getDuration() : -1;
                Long lastSeek = outputData.getLastSeek() != null ? outputData.getLastSeek() : 0;
                // The two int flags record which limits arrived. For example, maxDuration 600 with
                // no maxCount gives maxCount -1, isTrue 1 and overrideCount 0. In the timestamp
                // pattern, the trailing Z is a literal letter.
                boolean isTrue = maxDuration != -1;
                boolean overrideCount = false;
                if (maxCount != -1) overrideCount = true;

                getDataManager().getStoredMetric(outputData.getContentId(),
                        maxCount, count, maxDuration, duration, lastSeek, isTrue ? 1 : 0, overrideCount ? 1 : 0,
                        DateUtils2.getTimestamp("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            }
        }
    }
}
