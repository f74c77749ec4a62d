/*
 * Filter and paging state lives here: search text, tag, sort and a reset flag. Every load is
 * handed to the presenter, whose results come back through showResources or showFreeResources. For
 * a batch, a full reload resets pagination and calls the presenter's createFolder with the batch
 * code. In batch mode, showFreeResources draws the folder rows, then resets pagination again and
 * requests the first video page. Without a batch, one refresh call returns folders and videos
 * together, or a search call is made when there is search text. The resetting flag tells the next
 * result whether to replace or append list items, and is cleared once used.
 */
package app.ui.tutor.batchdetails.resources;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.resources.FreeResourceV2ApiModel;
import app.data.model.resources.ResourceItem;
import app.data.model.videostore.content.ContentBaseModel;
import app.ui.base.BaseFragment;
import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import app.ui.tutor.batchdetails.resources.mvp.ResourcesPresenter;
import app.ui.tutor.batchdetails.resources.mvp.ResourcesPresenterImpl;
import app.ui.tutor.batchdetails.resources.mvp.ResourcesView;
import co.thanos.ykzsw.R;

/**
 * A batch's resources tab: the batch's video folders (a tutor renames, activates or deactivates each),
 * then its videos, newest first and paged at the end of the list; a tutor hides, shows or deletes each
 * one and the list reloads from the first page. The search box finds videos by title; a tag filters both.
 * Add opens the add screen for the batch. Without a batch it lists the organisation's free videos and
 * their folders, and Add adds a free video.
 */
public class ResourcesFragment extends BaseFragment implements ResourcesView, ResourcesAdapter.ResourceListener {

    private static final String PARAM_BATCH_NAME = "param_batch_name";
    private static final String PARAM_BATCH_CODE = "param_batch_code";
    private static final String PARAM_BATCH_CREATED = "param_batch_created";
    /**
     * Only newFreeInstance sets this; bindViews reads a missing value as false, so newInstance
     * always gives the batch mode.
     */
    private static final String PARAM_ALL_BATCHES = "param_all_batches";
    /**
     * Request code for the add screen. onActivityResult reloads from the first page only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_ADD_VIDEO = 71;

    public ResourcesPresenter<ResourcesView> presenter;

    /**
     * Built with this fragment as its listener, so the adapter calls back into onToggleHidden,
     * onDelete, durationOf and canHide.
     */
    public final ResourcesAdapter adapter = new ResourcesAdapter(this);
    public RecyclerView resourceList;
    public TextView countText;
    public EditText searchInput;
    public LinearLayout tagList;
    public LinearLayout folderList;
    /**
     * Null until the user searches. Along with tag, it is passed to every load, so a chosen filter
     * stays in force across paging and reloads.
     */
    private String search;
    private String tag;
    private View emptyView;
    private ResourcesAdapter.SortBy sortBy = ResourcesAdapter.SortBy.CREATED_AT;
    /**
     * Set by load and read by the next result to choose between replacing and appending adapter
     * items. Both result methods clear it after use.
     */
    private boolean resetting;

    public static ResourcesFragment newInstance(String name, String batchCode, String createdDate) {
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_NAME, name);
        args.putString(PARAM_BATCH_CODE, batchCode);
        args.putString(PARAM_BATCH_CREATED, createdDate);
        ResourcesFragment fragment = new ResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The organisation's free videos, which belong to no batch. */
    public static ResourcesFragment newFreeInstance() {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_ALL_BATCHES, true);
        ResourcesFragment fragment = new ResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before presenter is touched. onAttach here is paired with onDetach in
        // onDestroyView.
        createActivityComponent().injectResourcesFragment(this);
        presenter.onAttach(this);
        return inflater.inflate(R.layout.fragment_batch_resources, container, false);
    }

    @Override
    public void bindViews(View view) {
        Bundle args = requireArguments();
        // The batch model is built even in free mode, where none of the three strings were put, so
        // all of them read as null.
        presenter.setBatch(new BatchBaseModel(args.getString(PARAM_BATCH_NAME), args.getString(PARAM_BATCH_CODE),
                args.getString(PARAM_BATCH_CREATED)));
        presenter.setAllBatches(args.getBoolean(PARAM_ALL_BATCHES, false));
        // The add screen gets the batch, the free-mode flag as its live flag, and the presenter's
        // current parent folder id.
        view.findViewById(R.id.tv_add_resource_video).setOnClickListener(v -> startActivityForResult(
                new Intent(requireContext(), AddResourceActivity.class)
                        .putExtra(AddResourceActivity.PARAM_BATCH, presenter.getBatch())
                        .putExtra(AddResourceActivity.PARAM_LIVE_VIDEO, presenter.isAllBatches())
                        .putExtra(AddResourceActivity.PARAM_PARENT_FOLDER_ID, presenter.getParentFolderId()), REQUEST_ADD_VIDEO));
        countText = view.findViewById(R.id.tv_resources_count);
        searchInput = view.findViewById(R.id.et_study_material_search);
        tagList = view.findViewById(R.id.ll_study_material_tags);
        folderList = view.findViewById(R.id.ll_resource_folders);
        // A search replaces the stored query and reloads from page one, keeping the current tag.
        searchInput.setOnEditorActionListener(StudyMaterialFragment.onSearch(query -> {
            search = query;
            load(true);
        }));
        emptyView = view.findViewById(R.id.tv_resources_empty);
        resourceList = view.findViewById(R.id.rv_resources);
        resourceList.setLayoutManager(new LinearLayoutManager(getContext()));
        resourceList.setAdapter(adapter);
        resourceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only once the list is at its bottom. The
                // isLoading check stops repeated scroll events at the end from requesting a page
                // while one is pending.
                if (!recyclerView.canScrollVertically(1) && presenter.hasMorePages() && !presenter.isLoading()) {
                    load(false);
                }
            }
        });
        // The first load and the tag request start only here, once the views they write into have
        // been found.
        load(true);
        presenter.loadTags();
    }

    private void load(boolean reset) {
        resetting = reset;
        if (presenter.isAllBatches()) {
            if (reset) presenter.resetPagination();
            if (search == null || search.isEmpty()) {
                presenter.refreshFreeResources(search, tag, null);
            } else {
                presenter.searchResources(search, tag, null, sortBy.getApiKeyValue());
            }
            return;
        }
        // Paging in batch mode goes straight to the video request, skipping createFolder, so the
        // folder rows are not redrawn for every page.
        if (!reset) {
            loadVideos();
            return;
        }
        presenter.resetPagination();
        presenter.createFolder(presenter.getBatch().getBatchCode(), tag, null);
    }

    private void loadVideos() {
        ((ResourcesPresenterImpl<?>) presenter).sortOrder = search;
        presenter.loadResources(tag, sortBy);
    }

    @Override
    public void showResources(ArrayList<ResourceItem> resourceItems, int totalCount) {
        // A result answering a reset replaces the items; otherwise it is appended.
        adapter.setItems(resourceItems, resetting);
        resetting = false;
        // The count text shows the server's total, for example 45 while only the first page sits
        // in the adapter. The empty view goes by the adapter's own count.
        presenter.setItemCount(totalCount);
        countText.setText(totalCount + " Resources");
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteResult(boolean isSuccess) {
        // A failed delete leaves the list as it is.
        if (isSuccess) load(true);
    }

    @Override
    public void refreshList() {
        load(true);
    }

    @Override
    public void showTags(ArrayList<NameId> tags) {
        // Picking a chip stores its id as the tag and reloads from the first page, keeping the
        // current search.
        StudyMaterialFragment.showTagChips(tagList, tags, id -> {
            tag = id;
            load(true);
        });
    }

    @Override
    public void showVideoStatus(boolean isActive) {
        showToast(isActive ? "Resource is visible to students" : "Resource is hidden from students");
        load(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_VIDEO && resultCode == Activity.RESULT_OK) load(true);
    }

    @Override
    public boolean canHide() {
        return !presenter.isAllBatches();
    }

    @Override
    public void showFreeResources(FreeResourceV2ApiModel freeResourceV2ApiModel) {
        // In free mode, a later page keeps the folder rows already shown and adds the new ones
        // below. In batch mode the rows are always redrawn from scratch.
        if (resetting || !presenter.isAllBatches()) folderList.removeAllViews();
        for (ContentBaseModel folder : freeResourceV2ApiModel.getData().getFolders()) {
            View row = getLayoutInflater().inflate(R.layout.item_resource_folder, folderList, false);
            // A null status counts as inactive; only status 1 shows as active.
            boolean active = folder.getStatus() != null && folder.getStatus() == 1;
            ((TextView) row.findViewById(R.id.tv_folder_name)).setText(folder.getName());
            TextView toggle = row.findViewById(R.id.tv_folder_active);
            toggle.setText(active ? "Deactivate" : "Activate");
            // Each listener captures its own folder and the active state at draw time, so a click
            // sends the opposite of what the row showed.
            toggle.setOnClickListener(v -> presenter.setFolderActive(folder.getId(), !active));
            row.findViewById(R.id.tv_folder_rename).setOnClickListener(v -> rename(folder));
            folderList.addView(row);
        }
        if (presenter.isAllBatches()) {
            ArrayList<ResourceItem> videos = new ArrayList<>();
            for (ContentBaseModel video : freeResourceV2ApiModel.getData().getVideos()) {
                // Free videos become ResourceItem with only id, name, url and duration.
                videos.add(new ResourceItem(video.getId(), video.getName(), video.getUrl(), video.getDuration()));
            }
            adapter.setItems(videos, resetting);
            resetting = false;
            // Unlike showResources, this count is the adapter's size, so it grows as pages are
            // appended.
            countText.setText(adapter.getItemCount() + " Resources");
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        // Folders are drawn first, then videos restart from page one with the current tag and
        // sort.
        presenter.resetPagination();
        loadVideos();
    }

    /**
     * Prefills the current name. Rename sends the trimmed text, which may be empty; Cancel sends
     * nothing.
     */
    private void rename(ContentBaseModel folder) {
        EditText name = new EditText(requireContext());
        name.setText(folder.getName());
        new AlertDialog.Builder(requireContext()).setTitle("Rename folder").setView(name)
                .setPositiveButton("Rename", (d, w) -> presenter.renameFolder(folder.getId(), name.getText().toString().trim()))
                .setNegativeButton("Cancel", null).show();
    }

    @Override
    public String durationOf(ResourceItem item) {
        return presenter.formatTime(item.getDuration());
    }

    @Override
    public void onToggleHidden(ResourceItem item) {
        // Passes true when the item is hidden, that is, isHidden equals Tristate YES. So a hidden
        // video is made active and a visible one inactive.
        presenter.setVideoActive(item.getId(), item.getIsHidden() == AppHelper.Tristate.YES.getValue());
    }

    @Override
    public void onDelete(ResourceItem item) {
        presenter.deleteVideo(item.getId());
    }

    @Override
    public void onDestroyView() {
        // Detaches before the view is torn down, pairing with onAttach in onCreateView.
        presenter.onDetach();
        super.onDestroyView();
    }
}
