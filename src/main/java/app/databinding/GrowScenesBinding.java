/*
 * Binds the activity_grow_scenes screen: a toolbar, a scenes list, two add-image texts and a done
 * button inside a card. Both inflate overloads funnel into bind. bind checks six ids one after
 * another and either returns a binding holding every view or throws with the name of the first id
 * that is absent. The binding holds references only, so it stays valid only as long as the
 * inflated hierarchy it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class GrowScenesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CardView cvDone;

  @NonNull
  public final RecyclerView rvScenes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddImageDesc;

  @NonNull
  public final TextView tvAddImageTitle;

  public GrowScenesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull CardView cvDone, @NonNull RecyclerView rvScenes, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddImageDesc, @NonNull TextView tvAddImageTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cvDone = cvDone;
    this.rvScenes = rvScenes;
    this.toolbar = toolbar;
    this.tvAddImageDesc = tvAddImageDesc;
    this.tvAddImageTitle = tvAddImageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrowScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrowScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root, which bind needs. The
    // optional attach happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_grow_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrowScenesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets every failed lookup jump to the same throw. If btn_done, cv_done and
    // rv_scenes exist but toolbar does not, id is R.id.toolbar at the break, and the message names
    // toolbar.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cv_done;
      CardView cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.rv_scenes;
      RecyclerView rvScenes = rootView.findViewById(id);
      if (rvScenes == null) {
        break missingId;
      }

      // This is an androidx.appcompat Toolbar. A framework Toolbar under the same id would fail
      // the assignment with ClassCastException rather than report a missing view.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_image_desc;
      TextView tvAddImageDesc = rootView.findViewById(id);
      if (tvAddImageDesc == null) {
        break missingId;
      }

      id = R.id.tv_add_image_title;
      TextView tvAddImageTitle = rootView.findViewById(id);
      if (tvAddImageTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout.
      return new GrowScenesBinding((ConstraintLayout) rootView, btnDone, cvDone, rvScenes, toolbar,
          tvAddImageDesc, tvAddImageTitle);
    }
    // The id is turned into its package:type/name form so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
