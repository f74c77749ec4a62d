/*
 * Callbacks a resources screen implements so the presenter can show listings, tags, video status
 * and delete results, and reach the activity used for string resources.
 */
package app.ui.tutor.batchdetails.resources.mvp;

import app.data.model.base.NameId;
import app.data.model.resources.FreeResourceV2ApiModel;
import app.data.model.resources.ResourceItem;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface ResourcesView extends MvpView {
    void showResources(ArrayList<ResourceItem> resourceItems, int totalCount);

    void setDeleteResult(boolean isSuccess);

    /**
     * Asks the screen to reload after a folder change.
     */
    void refreshList();

    void showTags(ArrayList<NameId> tags);

    void showVideoStatus(boolean isHidden);

    BaseActivity getBaseActivity();

    void showFreeResources(FreeResourceV2ApiModel freeResourceV2ApiModel);
}
