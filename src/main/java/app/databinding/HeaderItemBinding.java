/*
 * Wraps a header row whose root view is itself a ConstraintLayout, exposing that root along with
 * the header, icon and subHeader children. bind casts the root, then looks up the three children
 * by id in order, and throws with the resource name of the first missing id. There is no inflate
 * method, so callers supply a view that is already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subHeader;

  public HeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView header, @NonNull ImageView icon,
      @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.header = header;
    this.icon = icon;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    // The cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException before any missing child is reported.
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // This id comes from butterknife.R rather than the app's R, so the icon in the layout must
      // use that id.
      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subHeader;
      TextView subHeader = rootView.findViewById(id);
      if (subHeader == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object, passed twice.
      return new HeaderItemBinding((ConstraintLayout) rootView, rootLayout, header, icon,
          subHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
