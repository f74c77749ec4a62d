/*
 * Binds an already inflated selected-image item: a close icon, the image, an added label and a
 * size warning. bind takes the item's root view, checks the four child ids in order, and throws
 * naming the first one absent. The root ConstraintLayout is stored twice, as rootView and as
 * itemLayout, so both fields always refer to the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class SelectedImageItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSelectedImage;

  /**
   * Always the same instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvImageAdded;

  @NonNull
  public final TextView tvSizeWarning;

  /**
   * Callers outside bind must pass the root ConstraintLayout for both rootView and itemLayout to
   * keep that pairing.
   */
  public SelectedImageItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivSelectedImage,
      @NonNull ConstraintLayout itemLayout,
      @NonNull TextView tvImageAdded, @NonNull TextView tvSizeWarning) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSelectedImage = ivSelectedImage;
    this.itemLayout = itemLayout;
    this.tvImageAdded = tvImageAdded;
    this.tvSizeWarning = tvSizeWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedImageItemBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Only iv_close, iv_selected_image, tv_image_added and tv_size_warning are looked up. The root
    // is taken as given.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_selected_image;
      ImageView ivSelectedImage = rootView.findViewById(id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup, so a non-ConstraintLayout root throws
      // ClassCastException once the two image views have been found.
      id = R.id.tv_image_added;
      TextView tvImageAdded = rootView.findViewById(id);
      if (tvImageAdded == null) {
        break missingId;
      }

      id = R.id.tv_size_warning;
      TextView tvSizeWarning = rootView.findViewById(id);
      if (tvSizeWarning == null) {
        break missingId;
      }

      // The same itemLayout reference fills both the root and the item-layout arguments.
      return new SelectedImageItemBinding2(itemLayout, ivClose, ivSelectedImage,
          itemLayout, tvImageAdded, tvSizeWarning);
    }
    // id holds whichever of the four lookups failed last, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
