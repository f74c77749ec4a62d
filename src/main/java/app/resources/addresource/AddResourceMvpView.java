/*
 * Declares the callbacks the add-resource presenter drives: show a fetched video, the tag list, an
 * empty result or sharing data, and expose the hosting activity.
 */
package app.resources.addresource;

import app.data.model.base.NameId;
import app.data.model.resources.YoutubeItem;
import app.ui.base.BaseActivity;
import app.ui.common.appSharability.data.AppSharingData;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface AddResourceMvpView extends MvpView {

    void showEmptyState();

    BaseActivity getActivity();

    void showYoutubeItem(YoutubeItem youtubeItem);

    void showTags(ArrayList<NameId> tagList);

    void showSharability(AppSharingData appSharingData);
}
