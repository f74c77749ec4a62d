/*
 * Gives typed access to the views of a video list item whose root is a CardView. inflate creates
 * the item from its layout and passes the root to bind. bind looks up seven children by id in a
 * fixed order and constructs the binding only when all are present; otherwise it throws with the
 * resource name of the first missing id. Field names do not always match ids: playIcon is found by
 * id play, and videoOptions by videoOptionsImg.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class MyVideoItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Group grpShare;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final ImageView videoOptions;

  public MyVideoItemBinding(@NonNull CardView rootView, @NonNull Group grpShare,
      @NonNull ImageView ivBackground, @NonNull ImageView ivShare, @NonNull ImageView playIcon,
      @NonNull TextView shareText, @NonNull TextView tvVideoDesc, @NonNull ImageView videoOptions) {
    this.rootView = rootView;
    this.grpShare = grpShare;
    this.ivBackground = ivBackground;
    this.ivShare = ivShare;
    this.playIcon = playIcon;
    this.shareText = shareText;
    this.tvVideoDesc = tvVideoDesc;
    this.videoOptions = videoOptions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the CardView itself. A non-null parent still lets its
    // layout params be applied to the root.
    View root = inflater.inflate(R.layout.item_my_videos_adapter, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // if iv_share is absent, grpShare and ivBackground were found and id holds iv_share.
    missingId: {
      id = R.id.grpShare;
      Group grpShare = rootView.findViewById(id);
      if (grpShare == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_video_desc;
      TextView tvVideoDesc = rootView.findViewById(id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      id = R.id.videoOptionsImg;
      ImageView videoOptions = rootView.findViewById(id);
      if (videoOptions == null) {
        break missingId;
      }

      // Casts the root to CardView; any other root type throws ClassCastException.
      return new MyVideoItemBinding((CardView) rootView, grpShare, ivBackground, ivShare, playIcon,
          shareText, tvVideoDesc, videoOptions);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
