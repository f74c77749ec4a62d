/*
 * Binds the fragment_video_templates screen: a template-type list inside a swipe-refresh layout, a
 * share title and edit action, a group, and an included empty-state header. inflate hands the new
 * root to bind. bind checks six ids in order, wraps the included header view in its own
 * HeaderItemBinding, and either returns the assembled binding or throws naming the first id it did
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class VideoTemplatesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView editSharePost;

  @NonNull
  public final Group groupRoot;

  /**
   * This holds the binding of the included layout, not its root view. Its inner views are reached
   * through this object.
   */
  @NonNull
  public final HeaderItemBinding growEmptyState;

  @NonNull
  public final RecyclerView rvTemplateTypes;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public VideoTemplatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editSharePost, @NonNull Group groupRoot,
      @NonNull HeaderItemBinding growEmptyState, @NonNull RecyclerView rvTemplateTypes,
      @NonNull TextView shareTitle, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.editSharePost = editSharePost;
    this.groupRoot = groupRoot;
    this.growEmptyState = growEmptyState;
    this.rvTemplateTypes = rvTemplateTypes;
    this.shareTitle = shareTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. Attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTemplatesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Any absent id breaks here with id left at that value. For example, if edit_share_post is
    // found but group_root is not, the message names group_root.
    missingId: {
      id = R.id.edit_share_post;
      TextView editSharePost = rootView.findViewById(id);
      if (editSharePost == null) {
        break missingId;
      }

      id = R.id.group_root;
      Group groupRoot = rootView.findViewById(id);
      if (groupRoot == null) {
        break missingId;
      }

      id = R.id.grow_empty_state;
      View growEmptyState = rootView.findViewById(id);
      if (growEmptyState == null) {
        break missingId;
      }
      // The nested bind runs before rv_template_types is checked. Any failure inside it therefore
      // surfaces before the remaining views are looked up here.
      HeaderItemBinding binding_growEmptyState = HeaderItemBinding.bind(growEmptyState);

      id = R.id.rv_template_types;
      RecyclerView rvTemplateTypes = rootView.findViewById(id);
      if (rvTemplateTypes == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the nested header binding is passed
      // in place of a plain view.
      return new VideoTemplatesBinding((ConstraintLayout) rootView, editSharePost, groupRoot,
          binding_growEmptyState, rvTemplateTypes, shareTitle, swipeRefreshLayout);
    }
    // The failing id is turned into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
