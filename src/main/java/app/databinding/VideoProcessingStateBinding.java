/*
 * Exposes the icon and description views of a card showing a video's processing state. inflate
 * builds the card from its layout, and bind resolves both children by id, throwing with the first
 * missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class VideoProcessingStateBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  public VideoProcessingStateBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProcessingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_processing_state, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProcessingStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The icon is looked up by id iv_background and the description by tv_video_desc, the same
      // ids MyVideoItemBinding uses for other fields; lookups search only this card's tree.
      id = R.id.iv_background;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_video_desc;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Casts the root to CardView; any other root type throws ClassCastException.
      return new VideoProcessingStateBinding((CardView) rootView, icon, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
