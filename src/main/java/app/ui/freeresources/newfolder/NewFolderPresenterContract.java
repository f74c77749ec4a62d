/*
 * Declares the folder create and edit requests, tag loading, and the tag list state that
 * NewFolderPresenter provides to a NameIdListView.
 */
package app.ui.freeresources.newfolder;

import app.data.model.base.NameId;

import app.ui.base.LocalizedPresenter;

import java.util.ArrayList;

public interface NewFolderPresenterContract<V extends NameIdListView>
    extends LocalizedPresenter<V> {

  void fetchTags();

  void addFreeVideosFolder(String name, ArrayList<NameId> tags, int parentFolderId);

  void addFreeStudyFolder(String name, ArrayList<NameId> tags, int parentFolderId, int batchId);

  void editFreeVideosFolder(int folderId, String name, ArrayList<NameId> tags);

  void editFolder(int folderId, String name, ArrayList<NameId> tags, int batchId);

  /**
   * Supplies the list that getSelectedTagNames walks and that getTags returns. Nothing else in the
   * presenter fills it.
   */
  void setTags(ArrayList<NameId> tags);

  void editBatchVideosFolder(int folderId, String name, ArrayList<NameId> tags, String batchCode);

  void addBatchVideosFolder(String name, ArrayList<NameId> tags, int parentFolderId, String code);

  /**
   * Returns comma-joined names of the tags marked selected, or "" when none are.
   */
  String getSelectedTagNames();

  ArrayList<NameId> getTags();
}
