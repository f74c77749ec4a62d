/*
 * Wraps one item of the template types list: a CardView container and an icon ImageView inside a
 * ConstraintLayout root. inflate creates the item detached and attaches it only when
 * attachToParent is true. It then passes the item to bind, which finds both children by id or
 * throws, naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thanos.ykzsw.R;

/**
 * Generated Binding class for template type item layout.
 */
public final class TemplateTypeItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView templateTypeIcon;

  public TemplateTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull ImageView templateTypeIcon) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.templateTypeIcon = templateTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView below puts attachment under the flag alone; when
    // the flag is false, a given parent only lends its layout parameters.
    View root = inflater.inflate(R.layout.template_types_item_layout, parent, false);
    if (attachToParent) {
      // parent is used here without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With just two lookups, the error path reports cv_container when the card is absent, and
    // iv_template_type when only the icon is missing.
    missingId: {
      id = R.id.cv_container;
      CardView cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iv_template_type;
      ImageView templateTypeIcon = rootView.findViewById(id);
      if (templateTypeIcon == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout.
      return new TemplateTypeItemBinding((ConstraintLayout) rootView, cardContainer,
          templateTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
