/*
 * Browses study material as a folder tree kept in trail, a stack of visited folders whose first
 * entry is the root with id 0. openFolder and goUp change trail, and refreshFolders clears the
 * loaded lists, points the presenter at the top folder, resets its offset and asks for the first
 * page; later pages come from scrolling to the end. showFolder appends each page to folders and
 * attachments, which FolderAdapter shows as one list, folders first. The search text and picked
 * tag live in fields and go with every fetch, and tag, search and delete changes all end in
 * refreshFolders.
 */
package app.ui.common.freeresources.studymaterial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.data.model.base.NameId;
import app.data.model.freeresources.MultilevelFolderResponse;
import app.chat.enums.FileUtils;
import app.data.model.notices.history.Attachment;
import app.studymaterial.MultilevelFolderView;
import app.studymaterial.StudyMaterialMvpPresenter;
import app.ui.attachment.upload.CustomUploadDialog;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;
import droidninja.filepicker.FilePickerBuilder;

/**
 * Study material as nested folders: the folders and files of the open folder, page by page; a
 * folder opens one level down, the trail above goes back up; folders and files can be deleted, the
 * list searched or filtered by a tag, and files added to the open folder.
 */
public class StudyMaterialFragment extends BaseFragment implements MultilevelFolderView {

    public static final String PARAM_RESOURCE_TYPE = "PARAM_RESOURCE_TYPE";
    public static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";

    public StudyMaterialMvpPresenter<MultilevelFolderView> presenter;

    public RecyclerView folderList;
    public TextView breadcrumbsText;
    public TextView emptyText;
    public TextView errorText;
    public EditText searchInput;
    public LinearLayout tagList;
    public TextView addButton;
    /**
     * Copy of the last tag list from showTags.
     */
    public final ArrayList<NameId> tags = new ArrayList<>();
    /**
     * Null means no search; set only from the search box's callback.
     */
    public String search;
    /**
     * Picked tag id as text, null when none is picked.
     */
    public String tag;
    public final ArrayList<NameId> folders = new ArrayList<>();
    public final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Root entry is added in bindViews, and goUp never pops below it.
     */
    public final ArrayList<NameId> trail = new ArrayList<>();
    /**
     * Holds the last value passed to setRefreshRequired.
     */
    public boolean refreshRequired;

    /**
     * Both values go to the presenter in bindViews; FreeResourcesActivity passes 0 and 0.
     */
    public static StudyMaterialFragment newInstance(int resourceType, int batchId) {
        Bundle args = new Bundle();
        args.putInt(PARAM_RESOURCE_TYPE, resourceType);
        args.putInt(PARAM_BATCH_ID, batchId);
        StudyMaterialFragment fragment = new StudyMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_material, container, false);
    }

    @Override
    public void bindViews(View view) {
        folderList = view.findViewById(R.id.rv_study_material);
        breadcrumbsText = view.findViewById(R.id.tv_breadcrumbs);
        emptyText = view.findViewById(R.id.tv_study_material_empty);
        errorText = view.findViewById(R.id.tv_study_material_error);
        searchInput = view.findViewById(R.id.et_study_material_search);
        tagList = view.findViewById(R.id.ll_study_material_tags);
        addButton = view.findViewById(R.id.tv_add_study_material);
        // The search key stores the query and reloads from the first page.
        searchInput.setOnEditorActionListener(onSearch(query -> {
            search = query;
            refreshFolders();
        }));
        // Up to five files per pick; the result arrives in onActivityResult under
        // FilePickerBuilder.REQUEST_CODE_DOC.
        addButton.setOnClickListener(v -> FilePickerBuilder.Companion.getInstance().setMaxCount(5).pickFile(this));
        folderList.setLayoutManager(new LinearLayoutManager(requireContext()));
        folderList.setAdapter(new FolderAdapter());
        folderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Next page when the list cannot scroll further down, more pages remain and
                // nothing is loading; there is no reset, so showFolder appends.
                if (!recyclerView.canScrollVertically(1) && presenter.hasMore() && !presenter.isLoading()) {
                    presenter.fetchFolders(tag, search, null);
                }
            }
        });
        breadcrumbsText.setOnClickListener(v -> goUp());

        createActivityComponent().injectStudyMaterialFragment(this);
        presenter.onAttach(this);
        // Missing arguments read as 0 for both values.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        presenter.setResourceType(args.getInt(PARAM_RESOURCE_TYPE));
        presenter.setBatchId(args.getInt(PARAM_BATCH_ID));
        // The root crumb has id 0 and is already the top of trail, so openFolder below does not
        // push it twice; it only shows the crumbs and loads.
        trail.add(new NameId(getString(R.string.study_material), 0));
        openFolder(trail.get(0));
        // Tags are fetched once, with an empty string.
        presenter.fetchTags("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful document pick carrying data goes on.
        if (requestCode != FilePickerBuilder.REQUEST_CODE_DOC || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<Uri> picked = data.getParcelableArrayListExtra("SELECTED_DOCS");
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : picked == null ? new ArrayList<Uri>() : picked) {
            // Each picked Uri is turned into a local path by FileUtils.createAttachment.
            paths.add(FileUtils.createAttachment(uri.toString(), requireContext()).getLocalPath());
        }
        // Nothing is uploaded when the pick held no files.
        if (paths.isEmpty()) return;
        // Uploaded attachments are handed to the presenter; cancelling does nothing.
        new CustomUploadDialog(requireContext(), paths, activity.dataManager, new CustomUploadDialog.UploadDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(ArrayList<Attachment> uploaded) {
                presenter.addAttachments(uploaded);
            }
        }).show();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    public void openFolder(NameId folder) {
        // A folder whose id equals the current top is not pushed again, so reopening it only
        // reloads. Example: with trail [root 0, A 5], opening 5 keeps two entries and opening 7
        // makes three.
        if (trail.get(trail.size() - 1).getId() != folder.getId()) {
            trail.add(folder);
        }
        // Breadcrumbs get a copy of trail.
        showBreadcrumbs(new ArrayList<>(trail));
        refreshFolders();
    }

    public void goUp() {
        // At the root nothing happens, so tapping the breadcrumbs there does not reload.
        if (trail.size() > 1) {
            trail.remove(trail.size() - 1);
            showBreadcrumbs(new ArrayList<>(trail));
            refreshFolders();
        }
    }

    @Override
    public void refreshFolders() {
        // Both lists are emptied before the fetch, so the first page replaces the old rows instead
        // of adding to them.
        folders.clear();
        attachments.clear();
        presenter.setFolderId(trail.get(trail.size() - 1).getId());
        presenter.resetOffset();
        // Files can be added only inside a folder, not at the root.
        addButton.setVisibility(trail.size() > 1 ? View.VISIBLE : View.GONE);
        presenter.fetchFolders(tag, search, null);
    }

    @Override
    public void showFolderProgress() {
        showProgress();
    }

    @Override
    public void hideFolderProgress() {
        hideProgress();
    }

    @Override
    public void hideLoading() {
        // Uses the host activity's progress and does nothing when activity is null.
        if (activity != null) {
            activity.hideProgress();
        }
    }

    @Override
    public void setFolderEmpty(boolean isEmpty) {
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFolder(@NonNull MultilevelFolderResponse.MultilevelFolder folder) {
        // Null lists add nothing; the rest append to what earlier pages loaded.
        if (folder.getFolders() != null) {
            folders.addAll(folder.getFolders());
        }
        if (folder.getAttachments() != null) {
            attachments.addAll(folder.getAttachments());
        }
        showFolderContent();
    }

    @Override
    public void showFolderContent() {
        errorText.setVisibility(View.GONE);
        folderList.getAdapter().notifyDataSetChanged();
        // The empty text shows only when both lists are empty.
        setFolderEmpty(folders.isEmpty() && attachments.isEmpty());
    }

    @Override
    public void showBreadcrumbs(ArrayList<NameId> breadcrumbs) {
        ArrayList<String> names = new ArrayList<>();
        for (NameId crumb : breadcrumbs) {
            names.add(crumb.getName());
        }
        // Example: crumbs named Root, Physics and Notes show "Root > Physics > Notes".
        breadcrumbsText.setText(TextUtils.join(" > ", names));
    }

    @Override
    public void showFolderError() {
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTags(ArrayList<NameId> tags) {
        this.tags.clear();
        if (tags != null) this.tags.addAll(tags);
        // Picking a tag, or unpicking it to null, reloads from the first page with that tag.
        showTagChips(tagList, tags, id -> {
            tag = id;
            refreshFolders();
        });
    }

    /** The search box's listener: the trimmed text (null when blank) goes to the callback on the search key. */
    public static TextView.OnEditorActionListener onSearch(Consumer<String> onQuery) {
        return (v, actionId, event) -> {
            // Other editor actions return false, so their default handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            String query = v.getText().toString().trim();
            // Blank text becomes null, so an emptied box clears the search.
            onQuery.accept(TextUtils.isEmpty(query) ? null : query);
            return true;
        };
    }

    /** One chip per tag; tapping one picks its id (tapping the picked one again picks none). */
    public static void showTagChips(LinearLayout tagList, ArrayList<NameId> tags, Consumer<String> onPick) {
        tagList.removeAllViews();
        if (tags == null) return;
        for (NameId each : tags) {
            TextView chip = new TextView(tagList.getContext());
            chip.setText(each.getName());
            // Padding values are raw pixels.
            chip.setPadding(16, 8, 16, 8);
            chip.setOnClickListener(v -> {
                // All chips are deselected before the tapped one is set, so at most one stays
                // selected. Example: with chip A selected, tapping A gives pick false, clears
                // every chip and sends null.
                boolean pick = !chip.isSelected();
                for (int i = 0; i < tagList.getChildCount(); i++) tagList.getChildAt(i).setSelected(false);
                chip.setSelected(pick);
                onPick.accept(pick ? String.valueOf(each.getId()) : null);
            });
            tagList.addView(chip);
        }
    }

    @Override
    public void hideUploadProgress() {
        hideProgress();
    }

    @Override
    public void setRefreshRequired(boolean isRequired) {
        refreshRequired = isRequired;
        // Only true triggers a reload; false is just stored.
        if (isRequired) {
            refreshFolders();
        }
    }

    @Override
    public void onStudyMaterialUrlUpdated() {
    }

    @Override
    public void onFolderDeleteSuccess() {
        showToast(getString(R.string.folder_deleted));
        refreshFolders();
    }

    @Override
    public void onAttachmentDeleteSuccess() {
        showToast(getString(R.string.file_deleted));
        refreshFolders();
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_material, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tv_study_material_name);
            View delete = holder.itemView.findViewById(R.id.tv_study_material_delete);
            // Rows below folders.size() are folders, the rest attachments. Example: 2 folders and
            // 3 files give 5 rows, and row 3 shows attachments.get(1).
            if (position < folders.size()) {
                NameId folder = folders.get(position);
                name.setText(folder.getName());
                holder.itemView.setOnClickListener(v -> openFolder(folder));
                delete.setOnClickListener(v -> presenter.deleteFolder(folder.getId()));
            } else {
                Attachment attachment = attachments.get(position - folders.size());
                name.setText(attachment.getFileName());
                // Rows are recycled, so a file row clears the click listener a folder row may have
                // set.
                holder.itemView.setOnClickListener(null);
                delete.setOnClickListener(v -> presenter.deleteAttachment(attachment));
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the sum of both lists, matching the split in onBindViewHolder.
            return folders.size() + attachments.size();
        }
    }
}
