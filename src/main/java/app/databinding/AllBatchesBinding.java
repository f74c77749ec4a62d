/*
 * View binding for the all-batches screen layout. inflate builds the view tree, and bind looks up
 * the required child views by id, failing at once if one is absent. The root itself is the
 * SwipeRefreshLayout, so rootView and swipeRefresh hold the same object. The nested batch list is
 * wrapped in its own BatchListBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.thanos.ykzsw.R;

public final class AllBatchesBinding implements androidx.viewbinding.ViewBinding {
  public final SwipeRefreshLayout rootView;

  public final BatchListBinding layoutBatch;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public AllBatchesBinding(SwipeRefreshLayout rootView, BatchListBinding layoutBatch,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutBatch = layoutBatch;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static AllBatchesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AllBatchesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root, which bind needs to cast.
    // The view is added to parent by hand only when asked, and the one-argument inflate never
    // asks.
    View root = inflater.inflate(R.layout.activity_all_batches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AllBatchesBinding bind(View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.layout_batch;
      View layoutBatch = rootView.findViewById(id);
      if (layoutBatch == null) {
        break missingId;
      }
      BatchListBinding binding_layoutBatch = BatchListBinding.bind(layoutBatch);

      // The root is cast rather than looked up. A layout whose root is not a SwipeRefreshLayout
      // therefore fails here with a ClassCastException instead of the missing-view error.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar_all_batches;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new AllBatchesBinding((SwipeRefreshLayout) rootView, binding_layoutBatch, swipeRefresh,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
