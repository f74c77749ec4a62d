/*
 * Creates and edits resource folders and loads the tags that can be attached to them. Each public
 * request shows progress and builds a Gson body from the name, the selected tags and any folder or
 * batch id. It then sends that body through DataManager with the stored secret, and the result
 * arrives on the ui() scheduler in a private callback. Error callbacks hide progress and the
 * keyboard, pack the request's arguments into a Bundle and hand it to handleError under an API
 * tag, and retryApi unpacks that Bundle to repeat the same call. A folder or batch id of -1 means
 * none.
 */
package app.ui.freeresources.newfolder;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameId;
import app.data.model.freeresources.TagsListModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewFolderPresenter<V extends NameIdListView> extends BasePresenter<V>
    implements NewFolderPresenterContract<V> {

  /**
   * Holds only what setTags was given; fetchTags does not fill it. Until setTags runs it is null,
   * and getSelectedTagNames would then throw a NullPointerException.
   */
  public ArrayList<NameId> tags;

  @Inject
  public NewFolderPresenter(DataManager dataManager,
                     SchedulerProvider schedulerProvider,
                     io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void fetchTags() {
    getMvpView().showProgress();
    // The fetched list goes to the view through showNameIds rather than into the tags field.
    getCompositeDisposable().add(getDataManager().getTags(getDataManager().getStoredSecret(),
        AppHelper.Tristate.NO.getValue(), null, null)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(this::onFetchTagsSuccess, this::onFetchTagsError));
  }

  @Override
  public void addFreeVideosFolder(String name, ArrayList<NameId> selectedTags, int folderId) {
    getMvpView().showProgress();
    // The folderId argument acts as the parent: buildAddFolderBody leaves out "parentFolderId"
    // when it is -1. The same value is later passed on to showPageList.
    getCompositeDisposable().add(getDataManager().createVideoFolder(getDataManager().getStoredSecret(),
        buildAddFolderBody(name, selectedTags, folderId))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> onAddFreeVideosFolderSuccess(name, selectedTags, folderId, response),
            throwable -> onAddFreeVideosFolderError(folderId, name, selectedTags,
                throwable)));
  }

  @Override
  public void addFreeStudyFolder(String name, ArrayList<NameId> selectedTags, int parentFolderId, int batchId) {
    getMvpView().showProgress();
    // The batch id travels as a path string: -1 sends "", and 12 sends "12". The body carries only
    // the "batchFreeResource" flag, not the id itself.
    getCompositeDisposable().add(getDataManager().createBatchFolder(
            getDataManager().getStoredSecret(), batchId != -1 ? String.valueOf(batchId) : "",
            buildAddFreeStudyFolderBody(name, selectedTags, parentFolderId, batchId))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> onAddFreeStudyFolderSuccess(name, selectedTags, response),
            throwable -> onAddFreeStudyFolderError(parentFolderId, batchId, name, selectedTags,
                throwable)));
  }

  @Override
  public void editFreeVideosFolder(int folderId, String name, ArrayList<NameId> selectedTags) {
    getMvpView().showProgress();
    // Uses the edit body, whose tag key is "tags" rather than the "tagsIdColl" used when creating.
    getCompositeDisposable().add(getDataManager().updateVideoFolder(getDataManager().getStoredSecret(),
        folderId, buildEditFreeVideosFolderBody(name, selectedTags))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> onEditFreeVideosFolderSuccess(name, selectedTags, response),
            throwable -> onEditFreeVideosFolderError(folderId, name, selectedTags, throwable)));
  }

  @Override
  public void editFolder(int folderId, String name, ArrayList<NameId> selectedTags, int batchId) {
    getMvpView().showProgress();
    // The batch id is forwarded to the error callback as well, so a retry can rebuild the same
    // body.
    getCompositeDisposable().add(getDataManager().updateFolder(getDataManager().getStoredSecret(),
        folderId, buildEditFolderBody(name, selectedTags, batchId))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> onEditFolderSuccess(name, selectedTags, response),
            throwable -> onEditFolderError(folderId, name, selectedTags, batchId, throwable)));
  }

  @Override
  public void editBatchVideosFolder(int folderId, String name, ArrayList<NameId> selectedTags,
                                    String batchCode) {
    getMvpView().showProgress();
    // Sends the same body as editFreeVideosFolder, but to the batch endpoint, with batchCode given
    // as a separate argument.
    getCompositeDisposable().add(
        getDataManager().updateBatchResourceFolder(getDataManager().getStoredSecret(), batchCode,
            folderId, buildEditFreeVideosFolderBody(name, selectedTags))
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(
                response -> onEditBatchVideosFolderSuccess(name, selectedTags, response),
                throwable -> onEditBatchVideosFolderError(folderId, batchCode, name, selectedTags,
                    throwable)));
  }

  @Override
  public void addBatchVideosFolder(String name, ArrayList<NameId> selectedTags, int parentFolderId,
                                   String batchCode) {
    getMvpView().showProgress();
    // Reuses buildAddFolderBody, so a parentFolderId of -1 again leaves out "parentFolderId".
    getCompositeDisposable().add(getDataManager().createBatchResources(getDataManager().getStoredSecret(),
        batchCode, buildAddFolderBody(name, selectedTags, parentFolderId))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(response -> onAddBatchVideosFolderSuccess(name, selectedTags, response),
            throwable ->
                onAddBatchVideosFolderError(parentFolderId, batchCode, name, selectedTags,
                    throwable)));
  }

  @Override
  public String getSelectedTagNames() {
    StringBuilder names = new StringBuilder();
    for (int pos = 0; pos < tags.size(); pos++) {
      NameId tag = tags.get(pos);
      if (tag.isSelected()) {
        // The comma goes only before the second and later names, so the result never starts with
        // one.
        if (names.length() == 0) {
          names.append(tag.getName());
        } else {
          names.append(",");
          names.append(tag.getName());
        }
      }
    }
    return names.toString();
  }

  @Override
  public String getLocalizedString(String match) {
    // Returns the text after the last slash: "a/b/c.pdf" gives "c.pdf", and a string with no slash
    // comes back whole.
    return match.substring(match.lastIndexOf("/") + 1);
  }

  @Override
  public String formatText(String match) {
    // Returns the last dot onward: "c.pdf" gives ".pdf", and a name with no dot gives "".
    int index = match.lastIndexOf(".");
    return index < 0 ? "" : match.substring(index);
  }

  @Override
  public String translate(String match) {
    // inserts a blur transformation right after the "upload/" segment of the url
    final String linkPrefix = "w_300,h_300,e_blur:500/";
    // Adding 7, the length of "upload/", points just past that segment. For "a/upload/v1/p.jpg"
    // that is index 9, at "v1".
    int startIndex = match.indexOf("upload/") + 7;
    return DateUtils2.insertTransformation(match, linkPrefix, startIndex);
  }

  @Override
  public void retryApi(Bundle param, String apiTag) {
    switch (apiTag) {
      case "Get_Tags_API":
        fetchTags();
        break;
      case "API_ADD_FREE_VIDEOS_FOLDER":
        addFreeVideosFolder(param.getString("PARAM_FOLDER_NAME"),
            param.getParcelableArrayList("PARAM_FOLDER_TAGS"), param.getInt("PARAM_FOLDER_ID"));
        break;
      case "API_ADD_FREE_STUDY_FOLDER":
        // Here PARAM_FOLDER_ID holds the parent folder id that onAddFreeStudyFolderError stored.
        addFreeStudyFolder(param.getString("PARAM_FOLDER_NAME"),
                param.getParcelableArrayList("PARAM_FOLDER_TAGS"), param.getInt("PARAM_FOLDER_ID"), param.getInt("PARAM_BATCH_ID"));
        break;
      case "API_EDIT_FOLDER":
        editFolder(param.getInt("PARAM_FOLDER_ID"), param.getString("PARAM_FOLDER_NAME"),
                param.getParcelableArrayList("PARAM_FOLDER_TAGS"), param.getInt("PARAM_BATCH_ID"));
        break;
      case "API_EDIT_FREE_VIDEOS_FOLDER":
        editFreeVideosFolder(param.getInt("PARAM_FOLDER_ID"), param.getString("PARAM_FOLDER_NAME"),
            param.getParcelableArrayList("PARAM_FOLDER_TAGS"));
        break;
      case "API_EDIT_BATCH_VIDEOS_FOLDER":
        editBatchVideosFolder(param.getInt("PARAM_FOLDER_ID"), param.getString("PARAM_FOLDER_NAME"),
            param.getParcelableArrayList("PARAM_FOLDER_TAGS"), param.getString("PARAM_BATCH_CODE"));
        break;
      case "API_ADD_BATCH_VIDEOS_FOLDER":
        addBatchVideosFolder(param.getString("PARAM_FOLDER_NAME"),
            param.getParcelableArrayList("PARAM_FOLDER_TAGS"), param.getInt("PARAM_FOLDER_ID"),
            param.getString("PARAM_BATCH_CODE"));
        break;
    }
  }

  @Override
  public String getLanguage() {
    return "ExampleFreeResources";
  }

  @Override
  public ArrayList<NameId> getTags() {
    return tags;
  }

  @Override
  public void setTags(ArrayList<NameId> tags) {
    this.tags = tags;
  }

  /**
   * Only entries whose isSelected() is true are sent, so the list may contain unselected tags. For
   * name "Maths", folderId 7 and tags [3 selected, 4 not], the body is
   * {"name":"Maths","parentFolderId":7,"tagsIdColl":[3]}. An empty list still sends an empty
   * array.
   */
  public final JsonObject buildAddFolderBody(String name, ArrayList<NameId> selectedTags,
                                 int folderId) {
    JsonObject body = new JsonObject();
    body.addProperty("name", name);
    if(folderId != -1) {
      body.addProperty("parentFolderId", folderId);
    }
    JsonArray tagsArray = new JsonArray();
    for (NameId tag : selectedTags) {
      if (tag.isSelected()) {
        tagsArray.add(tag.getId());
      }
    }
    body.add("tagsIdColl", tagsArray);
    return body;
  }

  /**
   * Carries no parent or batch fields, and lists the selected tag ids under "tags".
   */
  public final JsonObject buildEditFreeVideosFolderBody(String name, ArrayList<NameId> selectedTags) {
    JsonObject body = new JsonObject();
    body.addProperty("name", name);
    JsonArray tagsArray = new JsonArray();
    for (NameId tag : selectedTags) {
      if (tag.isSelected()) {
        tagsArray.add(tag.getId());
      }
    }
    body.add("tags", tagsArray);
    return body;
  }

  /**
   * For batchId 9 the body gains "batchId":9 and "batchFreeResource":1. With -1 it holds only the
   * name and "tags".
   */
  public final JsonObject buildEditFolderBody(String name, ArrayList<NameId> selectedTags, int batchId) {
    JsonObject body = new JsonObject();
    body.addProperty("name", name);
    if(batchId != -1) {
      body.addProperty("batchId", batchId);
    }
    if(batchId != -1) {
      body.addProperty("batchFreeResource", 1);
    }
    JsonArray tagsArray = new JsonArray();
    for (NameId tag : selectedTags) {
      if (tag.isSelected()) {
        tagsArray.add(tag.getId());
      }
    }
    body.add("tags", tagsArray);
    return body;
  }

  /**
   * Like buildAddFolderBody, but a batch id other than -1 adds only "batchFreeResource":1. The id
   * itself goes to createBatchFolder as its path argument.
   */
  public final JsonObject buildAddFreeStudyFolderBody(String name, ArrayList<NameId> selectedTags,
                                     int folderId, int batchId) {
    JsonObject body = new JsonObject();
    body.addProperty("name", name);
    if(folderId != -1) {
      body.addProperty("parentFolderId", folderId);
    }

    if(batchId != -1) {
      body.addProperty("batchFreeResource", 1);
    }

    JsonArray tagsArray = new JsonArray();
    for (NameId tag : selectedTags) {
      if (tag.isSelected()) {
        tagsArray.add(tag.getId());
      }
    }
    body.add("tagsIdColl", tagsArray);
    return body;
  }

  /**
   * Each callback returns at once when isViewAttached() is false, so no view method runs after
   * detachment and the result is dropped.
   */
  private void onFetchTagsSuccess(TagsListModel response) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().showNameIds(response.getTagsList().getList());

  }

  private void onFetchTagsError(Throwable throwable) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    // A null Bundle is enough here, because retryApi's tags case reads no parameters.
    handleError((RetrofitException) throwable, null, "Get_Tags_API");
  }

  private void onAddFreeVideosFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                            int parentFolderId,
                                            BaseResponseModel baseResponseModel)
      throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    // The response body is ignored; the view receives the request's own name, tags and parent id.
    getMvpView().showPageList(name, selectedTags, parentFolderId);
  }

  private void onAddFreeVideosFolderError(int folderId, String name,
                                          ArrayList<NameId> selectedTags, Throwable throwable)
      throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    // These three keys match what retryApi's API_ADD_FREE_VIDEOS_FOLDER case reads.
    params.putInt("PARAM_FOLDER_ID", folderId);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    handleError((RetrofitException) throwable, params, "API_ADD_FREE_VIDEOS_FOLDER");
  }

  private void onEditFreeVideosFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                             BaseResponseModel baseResponseModel) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    // As on every success path here, the view gets the arguments that were sent, not data from the
    // response.
    getMvpView().showSubjectList(name, selectedTags);
  }

  private void onEditFreeVideosFolderError(int folderId, String name,
                                           ArrayList<NameId> selectedTags, Throwable throwable)
      throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    params.putInt("PARAM_FOLDER_ID", folderId);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    handleError((RetrofitException) throwable, params, "API_EDIT_FREE_VIDEOS_FOLDER");
  }

  private void onEditFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                             BaseResponseModel baseResponseModel) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().showCourseList(name, selectedTags);
  }

  private void onEditFolderError(int folderId, String name,
                                           ArrayList<NameId> selectedTags, int batchId, Throwable throwable)
      throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    params.putInt("PARAM_FOLDER_ID", folderId);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    // The batch id is stored so a retry rebuilds the same batchId and batchFreeResource fields.
    params.putInt("PARAM_BATCH_ID", batchId);
    handleError((RetrofitException) throwable, params, "API_EDIT_FOLDER");
  }

  private void onEditBatchVideosFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                              BaseResponseModel baseResponseModel) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().showTopicList(name, selectedTags);
  }

  private void onEditBatchVideosFolderError(int folderId, String batchCode, String name,
                                            ArrayList<NameId> selectedTags,
                                            Throwable throwable) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    params.putInt("PARAM_FOLDER_ID", folderId);
    // The batch code must survive the retry, because it picks which batch resource the edit goes
    // to.
    params.putString("PARAM_BATCH_CODE", batchCode);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    handleError((RetrofitException) throwable, params, "API_EDIT_BATCH_VIDEOS_FOLDER");
  }

  private void onAddBatchVideosFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                             BaseResponseModel baseResponseModel) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().showContentList(name, selectedTags);
  }

  private void onAddBatchVideosFolderError(int parentFolderId, String batchCode, String name,
                                           ArrayList<NameId> selectedTags,
                                           Throwable throwable) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    // The parent folder id goes under the generic folder-id key, and retryApi passes it back as
    // addBatchVideosFolder's parentFolderId.
    params.putInt("PARAM_FOLDER_ID", parentFolderId);
    params.putString("PARAM_BATCH_CODE", batchCode);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    handleError((RetrofitException) throwable, params, "API_ADD_BATCH_VIDEOS_FOLDER");
  }

  private void onAddFreeStudyFolderSuccess(String name, ArrayList<NameId> selectedTags,
                                           BaseResponseModel response) throws Exception {
    if(!isViewAttached()) {
      return;
    }
    getMvpView().hideProgress();
    // Only the name and tags are passed on; the response is not used.
    getMvpView().showLessonList(name, selectedTags);
  }

  private void onAddFreeStudyFolderError(int parentFolderId, int batchId, String name, ArrayList<NameId> selectedTags,
                                      Throwable throwable) throws Exception {
    if(!isViewAttached()) {
      return;
    }

    getMvpView().hideProgress();
    getMvpView().hideKeyboard();

    Bundle params = new Bundle();
    params.putInt("PARAM_FOLDER_ID", parentFolderId);
    // Without this, a retry would read 0 rather than -1 for the batch id, and the path and the
    // "batchFreeResource" flag would change.
    params.putInt("PARAM_BATCH_ID", batchId);
    params.putString("PARAM_FOLDER_NAME", name);
    params.putParcelableArrayList("PARAM_FOLDER_TAGS", selectedTags);
    handleError((RetrofitException) throwable, params, "API_ADD_FREE_STUDY_FOLDER");
  }

}
