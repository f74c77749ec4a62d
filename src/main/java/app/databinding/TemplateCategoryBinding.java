/*
 * Holds typed references to the template category screen: a toolbar, a swipe-to-refresh container,
 * a templates list, a shimmer placeholder and two text views. The one-argument inflate delegates
 * to the three-argument one with no parent. That one inflates the layout detached, adds it to the
 * parent only when asked, and then calls bind. bind looks up the six child views by id in a fixed
 * order and throws on the first one it cannot find, naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.thanos.ykzsw.R;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Generated Binding class for grow template category screen.
 */
public final class TemplateCategoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView editSharePost;

  /**
   * Found under the id rv_templates, so the field name and the id differ, and only the id has to
   * match the layout.
   */
  @NonNull
  public final RecyclerView templatesList;

  @NonNull
  public final TextView shareTitle;

  /**
   * Shimmer container from the Facebook shimmer library, found under the id shrimmer_layout.
   * Renaming the field does not affect the lookup, but the id must match the layout file.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public TemplateCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editSharePost, @NonNull RecyclerView templatesList,
      @NonNull TextView shareTitle, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editSharePost = editSharePost;
    this.templatesList = templatesList;
    this.shareTitle = shareTitle;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the view is returned detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grow_template_category, parent, false);
    if (attachToParent) {
      // parent is used here without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path; the block ends
    // normally only through the return at its end.
    missingId: {
      id = R.id.edit_share_post;
      TextView editSharePost = rootView.findViewById(id);
      if (editSharePost == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      RecyclerView templatesList = rootView.findViewById(id);
      if (templatesList == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.shrimmer_layout;
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after all six
      // lookups have succeeded.
      return new TemplateCategoryBinding((ConstraintLayout) rootView, editSharePost, templatesList,
          shareTitle, shimmerLayout, swipeRefreshLayout, toolbar);
    }
    // For example, if every view but the toolbar is present, id holds R.id.toolbar, the last
    // lookup, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
