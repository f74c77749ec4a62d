/*
 * Holds typed references to the views of the add-scene-image item layout, so callers need no
 * lookups of their own. inflate creates the layout detached, adds it to the parent only when
 * asked, and then hands the root to bind. bind finds each child by id in a fixed order and builds
 * the instance, so it can also wrap a view that was inflated elsewhere. The nested image item is
 * kept as its own SelectedImageItemBinding2 rather than as a plain view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thanos.ykzsw.R;

/**
 * Generated Binding class for add scene image item layout.
 */
public final class AddSceneImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding for the included image item, built by SelectedImageItemBinding2.bind from the view
   * with id root_added_image.
   */
  @NonNull
  public final SelectedImageItemBinding2 addedImage;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final TextView sizeText;

  public AddSceneImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectedImageItemBinding2 addedImage, @NonNull TextView addImageText,
      @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.addedImage = addedImage;
    this.addImageText = addImageText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSceneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand puts attachment under the flag alone; when
    // the flag is false, a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_add_scene_image_layout, parent, false);
    if (attachToParent) {
      // parent is used here without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSceneImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.root_added_image;
      View addedImage = rootView.findViewById(id);
      if (addedImage == null) {
        break missingId;
      }
      // Wrapped as soon as the view is found; if a later lookup fails, this child binding is
      // dropped along with everything else.
      SelectedImageItemBinding2 binding_addedImage = SelectedImageItemBinding2.bind(addedImage);

      id = R.id.tv_add_image;
      TextView addImageText = rootView.findViewById(id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after all
      // three lookups have succeeded.
      return new AddSceneImageBinding((ConstraintLayout) rootView, binding_addedImage,
          addImageText, sizeText);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, it
    // holds R.id.tv_size when the first two views were found, and getResourceName turns that into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
