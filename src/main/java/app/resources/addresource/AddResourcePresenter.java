/*
 * Adds a YouTube video as a resource by looking up the video by id, loading selectable tags and
 * posting the chosen video to one of two endpoints. Each network call shows progress, subscribes
 * on the io scheduler, delivers on the ui scheduler and is kept in the composite disposable. Every
 * result handler returns early when no view is attached. The fetched video, the tag list, the
 * folder id and the live flag are read later by buildResourceParams without null checks. So
 * youtubeItem and tagList must be set before addUrlResource runs. Failed calls go to showRetry
 * with a tag that retry maps back to the call.
 */
package app.resources.addresource;

import android.os.Bundle;
import android.util.Log;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.freeresources.TagsListModel;
import app.data.model.resources.AddBatchVideoResponseModel;
import app.data.model.resources.YoutubeItem;
import app.data.model.resources.YoutubeItemModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.chat.enums.ShareHelper;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class AddResourcePresenter<V extends AddResourceMvpView> extends BasePresenter<V>
        implements AddResourceMvpPresenter<V> {


    /**
     * Tags shown on screen. An entry counts as chosen when isSelected is true. Stays null until
     * setTagList is called, because onTagsFetched only passes the list to the view.
     */
    public ArrayList<NameId> tagList;

    /**
     * Sent as parentFolderId in every add request. It stays 0 unless setParentFolderId is called.
     */
    public int parentFolderId = 0;
    public BatchBaseModel batch;
    /**
     * Chooses the endpoint in addUrlResource. True posts through addVideo without a batch code.
     * False posts through addBatchResource with the batch's code, which then needs batch to be
     * set.
     */
    public boolean liveVideo;
    /**
     * Supplies the title, thumbnail, type and duration for buildResourceParams.
     */
    public YoutubeItem youtubeItem;

    @Inject
    public AddResourcePresenter(DataManager dataManager,
                                SchedulerProvider schedulerProvider,
                                io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Passes no bundle and no api tag, so the retry offered here cannot resend the lookup through
     * retry.
     */
    private void onYoutubeFetchError(Throwable throwable) throws Exception {

        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        RetrofitException retrofitException = (RetrofitException) throwable;

        showRetry(retrofitException, null, null);
    }

    /**
     * Sharing data is shown only when the response carries data. onDataChanged is called in both
     * cases.
     */
    private void onAddResourceSuccess(AddBatchVideoResponseModel addBatchVideoResponseModel) throws Exception {

        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        if (addBatchVideoResponseModel.getAddResourceResponseData() != null) {
            getMvpView().showSharability(addBatchVideoResponseModel.getAddResourceResponseData().getShareabilityData());
        }

        getMvpView().onDataChanged();

    }

    private void onAddResourceError(String url, Throwable throwable) throws Exception {

        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        // The url is kept under "param_url" so that retry can resend the same request.
        bundle.putString("param_url", url);

        RetrofitException retrofitException = (RetrofitException) throwable;

        showRetry(retrofitException, bundle, "Add_Resource_API");

    }

    /**
     * Only hands the list to the view. The view has to call setTagList for selections to reach the
     * request.
     */
    private void onTagsFetched(TagsListModel tagsListModel) throws Exception {

        if (!isViewAttached())
            return;

        getMvpView().hideProgress();

        getMvpView().showTags(tagsListModel.getTagsList().getList());

    }

    private void onTagsError(Throwable throwable) throws Exception {

        if (!isViewAttached())
            return;

            getMvpView().hideProgress();

        showRetry((RetrofitException) throwable, null, "Get_Tags_API");

    }

    /**
     * Only the first returned item is used. A missing items object, a null or empty list, or a
     * null first item all lead to showEmptyState.
     */
    private void onYoutubeFetched(YoutubeItemModel youtubeItemModel) throws Exception {

        if (!isViewAttached())
            return;

        Log.d("Addresource", youtubeItemModel.toString());

        getMvpView().hideProgress();

        if (youtubeItemModel.getItems() != null) {
            if (youtubeItemModel.getItems().getYoutubeItems() != null && youtubeItemModel.getItems().getYoutubeItems().size() > 0 && youtubeItemModel.getItems().getYoutubeItems().get(0) != null) {
                YoutubeItem youtubeItem = youtubeItemModel.getItems().getYoutubeItems().get(0);
                // Replaces the raw duration with its formatted text in place. That formatted value
                // is what buildResourceParams later sends as duration.
                youtubeItem.getContentDetails().setDuration(parseDuration(youtubeItem.getContentDetails().getDuration()));
                getMvpView().showYoutubeItem(youtubeItem);
                setYoutubeItem(youtubeItem);
            } else {
                getMvpView().showEmptyState();
            }
        } else {
            getMvpView().showEmptyState();
        }
    }

    @Override
    public String getSelectedNames() {

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            NameId tag = tagList.get(i);
            if (tag.isSelected()) {
                if (names.length() == 0) {
                    names.append(tag.getName());
                } else {
                    names.append(", ").append(tag.getName());
                }
            }
        }

        return names.toString();
    }

    /**
     * Produces {"id": id}, the body of the video lookup.
     */
    public final JsonObject buildYoutubeIdParams(String id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        return params;
    }

    @Override
    public void setBatch(BatchBaseModel batch) {
        this.batch = batch;
    }

    /**
     * Formatting is delegated to the ShareHelper singleton.
     */
    public String parseDuration(String duration) {

        return ShareHelper.Companion.getInstance().formatDuration(duration);


    }

    @Override
    public void setLiveVideo(boolean liveVideo) {
        this.liveVideo = liveVideo;
    }

    @Override
    public void setParentFolderId(int parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    @Override
    public ArrayList<NameId> getTagList() {
        return tagList;
    }

    @Override
    public void addUrlResource(String url) {

        getMvpView().showProgress();

        // The live flag picks the endpoint. Both branches send the same body from
        // buildResourceParams(url).
        Observable<AddBatchVideoResponseModel> observable = liveVideo ? getDataManager()
                .addVideo(getDataManager().getStoredSecret(), buildResourceParams(url))
                :
                getDataManager()
                        .addBatchResource(getDataManager().getStoredSecret(), batch.getBatchCode(), buildResourceParams(url));

        getCompositeDisposable()
                .add(observable
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                AddResourceVideoResponseModel -> onAddResourceSuccess(AddResourceVideoResponseModel),
                                throwable -> onAddResourceError(url, throwable)));

    }

    /**
     * The argument is sent as the "id" property of the lookup, not parsed here.
     */
    @Override
    public void fetchYoutubeVideo(String videoId) {

        getMvpView().showProgress();

        getCompositeDisposable()
                .add(getDataManager()
                        .checkYoutubeItem(getDataManager().getStoredSecret(), buildYoutubeIdParams(videoId))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                youtubeVideoResponseModel -> onYoutubeFetched(youtubeVideoResponseModel),
                                throwable -> onYoutubeFetchError(throwable)

                        ));
    }

    @Override
    public YoutubeItem getYoutubeItem() {
        return youtubeItem;
    }

    @Override
    public void retry(Bundle data, String apiType) {

        // Only the two tags set by the error handlers are acted on. The add retry resends the url
        // kept in the bundle.
        if (apiType.equals("Add_Resource_API")) {

            addUrlResource(data.getString("param_url"));

        } else if (apiType.equals("Get_Tags_API")) {
            fetchTags();
        }
    }

    @Override
    public void setYoutubeItem(YoutubeItem youtubeItem) {
        this.youtubeItem = youtubeItem;
    }

    // Builds a duration text, leaving out zero hours, and zero minutes when there are no hours
    @Override
    public String formatTime(String dateInString) {

        // The parse format comes from a string resource of the view's activity, so a view must be
        // attached.
        String userDrivenFormatForInsert = getMvpView().getActivity().getString(R.string.time_format_date_chat);
        Date date = DateUtils2.parseDate(dateInString, userDrivenFormatForInsert);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String timeInString = "";

        // For example, 01:05:09 gives "01:05:09", 00:05:09 gives "05:09" and 00:00:09 gives "09".
        if (cal.get(Calendar.HOUR_OF_DAY) != 0) {
            timeInString = timeInString.concat(DateUtils2.padWithZero(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)))).concat(":");
        }

        if (cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0) {
            timeInString = timeInString.concat(DateUtils2.padWithZero(String.valueOf(cal.get(Calendar.MINUTE)))).concat(":");
        }
        timeInString = timeInString.concat(DateUtils2.padWithZero(String.valueOf(cal.get(Calendar.SECOND))));

        // Midnight yields just "00", which is widened to "00:00".
        if (timeInString.equals("00")) {
            timeInString = "00:00";
        }

        return timeInString;
    }

    @Override
    public void setTagList(ArrayList<NameId> tagList) {
        this.tagList = tagList;
    }

    /**
     * Requests tags with the Tristate NO value and two null filters. A failure is tagged
     * "Get_Tags_API" so retry can repeat this call.
     */
    @Override
    public void fetchTags() {

        getMvpView().showProgress();

        getCompositeDisposable()
                .add(getDataManager()
                        .getTags(getDataManager().getStoredSecret(), AppHelper.Tristate.NO.getValue(), null, null)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                tagsListModel -> onTagsFetched(tagsListModel),
                                throwable -> onTagsError(throwable)
                        ));

    }

    /**
     * Builds the add-request body from the fetched video and the current state. The tags property
     * is left out when no tag is selected.
     */
    public final JsonObject buildResourceParams(String url) {
        JsonObject params = new JsonObject();
        params.addProperty("title", youtubeItem.getSnippet().getTitle());
        params.addProperty("url", url);
        params.addProperty("thumbnailUrl", youtubeItem.getSnippet().getThumbnails().getMediumVal().getUrl());
        params.addProperty("key", DateUtils2.getUrlKey(url));
        params.addProperty("parentFolderId", parentFolderId);
        // "youtube-live" when the video's liveBroadcastContent equals the LIVE option value,
        // otherwise "youtube-hosted".
        params.addProperty("type", youtubeItem.getSnippet().getLiveBroadcastContent().equals(YoutubeItem.LIVE_VIDEO_OPTIONS.LIVE.getValue()) ? "youtube-live" : "youtube-hosted");
        params.addProperty("duration", youtubeItem.getContentDetails().getDuration());
        JsonArray tagList = buildTagIds();
        if (tagList.size() > 0) {
            params.add("tags", tagList);
        }
        return params;
    }

    /**
     * Collects the ids of selected tags in list order.
     */
    public final JsonArray buildTagIds() {
        JsonArray iDs = new JsonArray();

        for (NameId nameId : tagList) {
            if (nameId.isSelected()) {
                iDs.add(nameId.getId());
            }
        }
        return iDs;

    }

    @Override
    public boolean isLiveVideo() {
        return liveVideo;
    }

    @Override
    public BatchBaseModel getBatch() {
        return batch;
    }
}
