/*
 * Declares what the add-resource screen can ask of its presenter: look up a YouTube video, load
 * tags, post a URL resource, and keep the batch, folder id, live flag, tag list and fetched video
 * between those calls.
 */
package app.resources.addresource;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.resources.YoutubeItem;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface AddResourceMvpPresenter<V extends AddResourceMvpView> extends MvpPresenter<V> {
    void setLiveVideo(boolean liveVideo);

    void setParentFolderId(int parentFolderId);

    ArrayList<NameId> getTagList();

    BatchBaseModel getBatch();

    void addUrlResource(String url);

    void fetchYoutubeVideo(String url);

    void fetchTags();

    void setBatch(BatchBaseModel baseModel);

    YoutubeItem getYoutubeItem();

    void setYoutubeItem(YoutubeItem youtubeItem);

    String getSelectedNames();

    /**
     * Takes a date-time string and returns only its time of day as text.
     */
    String formatTime(String publishedAt);

    void setTagList(ArrayList<NameId> tagList);

    boolean isLiveVideo();
}
