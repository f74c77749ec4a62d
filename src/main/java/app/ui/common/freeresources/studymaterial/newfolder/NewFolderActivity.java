/*
 * Collects a folder name and tag choices and hands them to the presenter, which answers through
 * one of the NameIdListView list callbacks. Each of those callbacks here only finishes the screen
 * with the saved name. Tags come from fetchTags through showNameIds. The checkboxes change the
 * presenter's NameId objects in place, so save() reads the user's choices straight from
 * presenter.getTags(). Whether a save creates or edits depends on whether PARAM_FOLDER_ID was
 * given.
 */
package app.ui.common.freeresources.studymaterial.newfolder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import app.data.model.base.NameId;
import app.ui.base.BaseActivity;
import app.ui.freeresources.newfolder.NameIdListView;
import app.ui.freeresources.newfolder.NewFolderPresenterContract;
import co.thanos.ykzsw.R;

/**
 * Creates a resource folder, or renames and re-tags one: free videos, free study material, or a
 * batch's videos, as the opening screen asks.
 */
public class NewFolderActivity extends BaseActivity implements NameIdListView {

    public static final String PARAM_FOLDER_TYPE = "PARAM_FOLDER_TYPE";
    public static final String PARAM_FOLDER_ID = "PARAM_FOLDER_ID";
    public static final String PARAM_FOLDER_NAME = "PARAM_FOLDER_NAME";
    public static final String PARAM_FOLDER_TAGS = "PARAM_FOLDER_TAGS";
    public static final String PARAM_PARENT_FOLDER_ID = "PARAM_PARENT_FOLDER_ID";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";
    public static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";

    /**
     * Values of PARAM_FOLDER_TYPE. A missing extra counts as TYPE_STUDY_MATERIAL, and any value
     * other than 1 or 3 takes the study material branch of save().
     */
    public static final int TYPE_FREE_VIDEOS = 1;
    public static final int TYPE_STUDY_MATERIAL = 2;
    public static final int TYPE_BATCH_VIDEOS = 3;

    @Inject
    public NewFolderPresenterContract<NameIdListView> presenter;

    public EditText nameInput;
    public LinearLayout tagList;
    public TextView saveButton;

    private int type;
    private int folderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_folder);
        createActivityComponent().injectNewFolderActivity(this);
        presenter.onAttach(this);

        nameInput = findViewById(R.id.et_folder_name);
        tagList = findViewById(R.id.ll_tags);
        saveButton = findViewById(R.id.tv_save_folder);

        type = getIntent().getIntExtra(PARAM_FOLDER_TYPE, TYPE_STUDY_MATERIAL);
        folderId = getIntent().getIntExtra(PARAM_FOLDER_ID, -1);
        if (getIntent().hasExtra(PARAM_FOLDER_NAME)) nameInput.setText(getIntent().getStringExtra(PARAM_FOLDER_NAME));
        // An empty tag list stands until fetchTags answers through showNameIds.
        presenter.setTags(new ArrayList<>());
        saveButton.setOnClickListener(v -> save());
        presenter.fetchTags();
    }

    private void save() {
        // The name is trimmed, so one made only of spaces counts as empty and is refused with an
        // error on the field.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getString(R.string.enter_folder_name));
            return;
        }
        ArrayList<NameId> tags = presenter.getTags();
        // When the Intent lacks them, the parent folder id and batch id default to -1 and the
        // batch code to null. Each branch below passes only the values it uses.
        int parentFolderId = getIntent().getIntExtra(PARAM_PARENT_FOLDER_ID, -1);
        int batchId = getIntent().getIntExtra(PARAM_BATCH_ID, -1);
        String batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);
        // Example: type 3 with folderId 12 calls editBatchVideosFolder(12, name, tags, batchCode),
        // while type 2 with folderId -1 calls addFreeStudyFolder with parentFolderId and batchId.
        if (type == TYPE_FREE_VIDEOS) {
            if (folderId == -1) presenter.addFreeVideosFolder(name, tags, parentFolderId);
            else presenter.editFreeVideosFolder(folderId, name, tags);
        } else if (type == TYPE_BATCH_VIDEOS) {
            if (folderId == -1) presenter.addBatchVideosFolder(name, tags, parentFolderId, batchCode);
            else presenter.editBatchVideosFolder(folderId, name, tags, batchCode);
        } else {
            if (folderId == -1) presenter.addFreeStudyFolder(name, tags, parentFolderId, batchId);
            else presenter.editFolder(folderId, name, tags, batchId);
        }
    }

    @Override
    public void showNameIds(ArrayList<NameId> nameIds) {
        presenter.setTags(nameIds == null ? new ArrayList<>() : nameIds);
        tagList.removeAllViews();
        // The folder's current tags arrive as one comma-joined string, split without trimming, so
        // a tag matches only on its exact name. With no such extra, String.valueOf gives the text
        // null as the only entry.
        List<String> folderTags = Arrays.asList(String.valueOf(getIntent().getStringExtra(PARAM_FOLDER_TAGS)).split(","));
        for (NameId tag : presenter.getTags()) {
            // A tag stays ticked if the presenter already marked it; otherwise it is ticked when
            // its name is in that list.
            tag.setIsSelected(tag.isSelected() || folderTags.contains(tag.getName()));
            CheckBox box = new CheckBox(this);
            box.setText(tag.getName());
            box.setChecked(tag.isSelected());
            // Writes the check state back into the shared NameId, which is what save() later
            // reads.
            box.setOnCheckedChangeListener((b, checked) -> tag.setIsSelected(checked));
            tagList.addView(box);
        }
    }

    private void onFolderSaved(String name) {
        // The result carries the saved name and the presenter's selected tag names for the opening
        // screen.
        setResult(RESULT_OK, new Intent().putExtra(PARAM_FOLDER_NAME, name)
                .putExtra(PARAM_FOLDER_TAGS, presenter.getSelectedTagNames()));
        finish();
    }

    @Override
    public void showCourseList(String title, ArrayList<NameId> nameIds) {
        // Every list callback ends the screen in the same way, using its title as the saved folder
        // name.
        onFolderSaved(title);
    }

    @Override
    public void showSubjectList(String title, ArrayList<NameId> nameIds) {
        onFolderSaved(title);
    }

    @Override
    public void showTopicList(String title, ArrayList<NameId> nameIds) {
        onFolderSaved(title);
    }

    @Override
    public void showContentList(String title, ArrayList<NameId> nameIds) {
        onFolderSaved(title);
    }

    @Override
    public void showLessonList(String title, ArrayList<NameId> nameIds) {
        onFolderSaved(title);
    }

    @Override
    public void showPageList(String title, ArrayList<NameId> nameIds, int id) {
        onFolderSaved(title);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
