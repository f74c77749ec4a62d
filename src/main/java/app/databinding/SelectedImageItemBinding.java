/*
 * View binding for a selected-image list item. A CardView root holds a ConstraintLayout containing
 * the chosen image and a cancel icon. inflate builds the item, and bind resolves its three
 * children by id, throwing a NullPointerException named after the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thanos.ykzsw.R;

public final class SelectedImageItemBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final ConstraintLayout container;

  public final ImageView ivCancel;

  public final ImageView ivSelectedImage;

  public SelectedImageItemBinding(CardView rootView, ConstraintLayout container,
      ImageView ivCancel, ImageView ivSelectedImage) {
    this.rootView = rootView;
    this.container = container;
    this.ivCancel = ivCancel;
    this.ivSelectedImage = ivSelectedImage;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static SelectedImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the CardView root for bind to cast. When
    // attachToParent is true, the view is added to parent right away.
    View root = inflater.inflate(R.layout.item_selected_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectedImageItemBinding bind(View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      // cv_container is the inner ConstraintLayout, not the CardView root that is cast at the end.
      id = R.id.cv_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_selected_image;
      ImageView ivSelectedImage = rootView.findViewById(id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      return new SelectedImageItemBinding((CardView) rootView, container, ivCancel,
          ivSelectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
