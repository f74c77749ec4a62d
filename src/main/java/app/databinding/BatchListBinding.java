/*
 * Gives typed access to the views the batch list screen needs: the batches RecyclerView, the
 * search bar and its containers, the sign-up and study-material buttons, the empty-state texts,
 * the sort-type row and two help-video blocks. bind looks up twenty children of an already
 * inflated root by id and stops at the first one that is absent. It then passes all of them to the
 * constructor in the same order as the fields. Each help-video block is wrapped in its own
 * HelpVideosBinding, so its inner views are reached through that nested binding. This class has no
 * inflate method, so the caller must inflate the layout before calling bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import co.thanos.ykzsw.R;

/**
 * Generated Binding class for the batch list screen.
 */
public final class BatchListBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root view, which bind casts to RelativeLayout, so the layout must have a RelativeLayout at its
   * top.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button viewStudyMaterial;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  /**
   * Nested binding for the ll_help_videos block. The block below uses the same HelpVideosBinding
   * type, so the two share one inner structure and are told apart only by which field holds them.
   */
  @NonNull
  public final HelpVideosBinding helpVideos;

  @NonNull
  public final HelpVideosBinding helpVideosCenter;

  @NonNull
  public final LinearLayout layoutNoBatches;

  @NonNull
  public final LinearLayout layoutSortType;

  @NonNull
  public final RelativeLayout rlOrView;

  @NonNull
  public final RecyclerView batchesList;

  /**
   * This is the androidx.appcompat SearchView, not the framework one; if the layout declared the
   * other class, the assignment in bind would fail with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView batchCountText;

  @NonNull
  public final TextView freeStudyMaterialText;

  @NonNull
  public final TextView noBatchText;

  @NonNull
  public final TextView noBatchSubtitleText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView separatorText;

  @NonNull
  public final TextView signUpLabelText;

  @NonNull
  public final TextView sortTypeText;

  public BatchListBinding(@NonNull RelativeLayout rootView, @NonNull Button viewStudyMaterial,
      @NonNull LinearLayout banner, @NonNull Button signUpButton,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutSearchContainer,
      @NonNull HelpVideosBinding helpVideos, @NonNull HelpVideosBinding helpVideosCenter,
      @NonNull LinearLayout layoutNoBatches, @NonNull LinearLayout layoutSortType,
      @NonNull RelativeLayout rlOrView, @NonNull RecyclerView batchesList,
      @NonNull SearchView searchView, @NonNull TextView batchCountText,
      @NonNull TextView freeStudyMaterialText, @NonNull TextView noBatchText,
      @NonNull TextView noBatchSubtitleText, @NonNull TextView searchText,
      @NonNull TextView separatorText, @NonNull TextView signUpLabelText,
      @NonNull TextView sortTypeText) {
    this.rootView = rootView;
    this.viewStudyMaterial = viewStudyMaterial;
    this.banner = banner;
    this.signUpButton = signUpButton;
    this.layoutSearch = layoutSearch;
    this.layoutSearchContainer = layoutSearchContainer;
    this.helpVideos = helpVideos;
    this.helpVideosCenter = helpVideosCenter;
    this.layoutNoBatches = layoutNoBatches;
    this.layoutSortType = layoutSortType;
    this.rlOrView = rlOrView;
    this.batchesList = batchesList;
    this.searchView = searchView;
    this.batchCountText = batchCountText;
    this.freeStudyMaterialText = freeStudyMaterialText;
    this.noBatchText = noBatchText;
    this.noBatchSubtitleText = noBatchSubtitleText;
    this.searchText = searchText;
    this.separatorText = separatorText;
    this.signUpLabelText = signUpLabelText;
    this.sortTypeText = sortTypeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below; the block
    // ends normally only through the return at its end.
    missingId: {
      id = R.id.b_view_study_material;
      Button viewStudyMaterial = rootView.findViewById(id);
      if (viewStudyMaterial == null) {
        break missingId;
      }

      id = R.id.banner;
      LinearLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_signup;
      Button signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_container;
      LinearLayout layoutSearchContainer = rootView.findViewById(id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.ll_help_videos;
      View helpVideos = rootView.findViewById(id);
      if (helpVideos == null) {
        break missingId;
      }
      // Wrapped right after its null check; if any later lookup fails, this nested binding is
      // discarded.
      HelpVideosBinding binding_helpVideos = HelpVideosBinding.bind(helpVideos);

      id = R.id.ll_help_videos_center;
      View helpVideosCenter = rootView.findViewById(id);
      if (helpVideosCenter == null) {
        break missingId;
      }
      // Same pattern for the centered help-video block, under its own id ll_help_videos_center.
      HelpVideosBinding binding_helpVideosCenter = HelpVideosBinding.bind(helpVideosCenter);

      id = R.id.ll_no_batches;
      LinearLayout layoutNoBatches = rootView.findViewById(id);
      if (layoutNoBatches == null) {
        break missingId;
      }

      id = R.id.ll_sort_type;
      LinearLayout layoutSortType = rootView.findViewById(id);
      if (layoutSortType == null) {
        break missingId;
      }

      id = R.id.rl_or_view;
      RelativeLayout rlOrView = rootView.findViewById(id);
      if (rlOrView == null) {
        break missingId;
      }

      id = R.id.rv_batches;
      RecyclerView batchesList = rootView.findViewById(id);
      if (batchesList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_batch_count;
      TextView batchCountText = rootView.findViewById(id);
      if (batchCountText == null) {
        break missingId;
      }

      id = R.id.tv_free_study_material;
      TextView freeStudyMaterialText = rootView.findViewById(id);
      if (freeStudyMaterialText == null) {
        break missingId;
      }

      id = R.id.tv_no_batch_text;
      TextView noBatchText = rootView.findViewById(id);
      if (noBatchText == null) {
        break missingId;
      }

      // Ids must match the layout exactly, including case, as in tv_no_batch_text_subTitle and
      // tv_signUp_label1. The field names are independent of the ids, so renaming a field does not
      // change any lookup.
      id = R.id.tv_no_batch_text_subTitle;
      TextView noBatchSubtitleText = rootView.findViewById(id);
      if (noBatchSubtitleText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tv_seperator;
      TextView separatorText = rootView.findViewById(id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.tv_signUp_label1;
      TextView signUpLabelText = rootView.findViewById(id);
      if (signUpLabelText == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      TextView sortTypeText = rootView.findViewById(id);
      if (sortTypeText == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameters. Many arguments share the type
      // TextView or LinearLayout, so swapping two of them would still compile and would bind the
      // wrong view to a field.
      return new BatchListBinding((RelativeLayout) rootView, viewStudyMaterial, banner,
          signUpButton, layoutSearch, layoutSearchContainer, binding_helpVideos,
          binding_helpVideosCenter, layoutNoBatches, layoutSortType, rlOrView, batchesList,
          searchView, batchCountText, freeStudyMaterialText, noBatchText, noBatchSubtitleText,
          searchText, separatorText, signUpLabelText, sortTypeText);
    }
    // For example, if the sort-type row were missing, id would still hold R.id.ll_sort_type, so
    // the message ends with that name. The lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
