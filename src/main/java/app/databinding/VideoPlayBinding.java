/*
 * Gives typed access to the video play screen: a toolbar, an ExoPlayer PlayerView, a row of video
 * options, an edit-video button, a layout barrier and four icon-and-text buttons. Those four
 * buttons are delete, download, share and WhatsApp share. Each is an included item wrapped in an
 * IconTextItemBinding, so its icon and label are reached through that nested binding rather than
 * through fields here. Both inflate methods inflate the layout detached and hand the root to bind.
 * bind performs nine lookups in a fixed order and fails on the first view that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thanos.ykzsw.R;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Generated Binding class for grow video play screen.
 */
public final class VideoPlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ConstraintLayout Barrier; it shows no content of its own, but bind still requires it to be
   * present.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * These four button fields are nested bindings. Their views are found under the ids delete,
   * download, share and whatsapp_share as plain Views before they are wrapped.
   */
  @NonNull
  public final IconTextItemBinding deleteButton;

  @NonNull
  public final IconTextItemBinding downloadButton;

  @NonNull
  public final LinearLayout editVideoButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final IconTextItemBinding shareButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout videoOptions;

  @NonNull
  public final IconTextItemBinding whatsappShareButton;

  public VideoPlayBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull IconTextItemBinding deleteButton, @NonNull IconTextItemBinding downloadButton,
      @NonNull LinearLayout editVideoButton, @NonNull PlayerView playerView,
      @NonNull IconTextItemBinding shareButton, @NonNull Toolbar toolbar,
      @NonNull LinearLayout videoOptions, @NonNull IconTextItemBinding whatsappShareButton) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.editVideoButton = editVideoButton;
    this.playerView = playerView;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
    this.videoOptions = videoOptions;
    this.whatsappShareButton = whatsappShareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is returned detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_grow_video_play, parent, false);
    if (attachToParent) {
      // parent is used here without a check, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.delete;
      View deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }
      // Wrapped right after its null check; if any later lookup fails, this nested binding is
      // discarded.
      IconTextItemBinding binding_deleteButton = IconTextItemBinding.bind(deleteButton);

      id = R.id.download;
      View downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }
      IconTextItemBinding binding_downloadButton = IconTextItemBinding.bind(downloadButton);

      id = R.id.editVideoBtn;
      LinearLayout editVideoButton = rootView.findViewById(id);
      if (editVideoButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The view at player_view must be an ExoPlayer PlayerView; any other class makes this
      // assignment throw ClassCastException.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.share;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      IconTextItemBinding binding_shareButton = IconTextItemBinding.bind(shareButton);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoOptions;
      LinearLayout videoOptions = rootView.findViewById(id);
      if (videoOptions == null) {
        break missingId;
      }

      id = R.id.whatsapp_share;
      View whatsappShareButton = rootView.findViewById(id);
      if (whatsappShareButton == null) {
        break missingId;
      }
      IconTextItemBinding binding_whatsappShareButton = IconTextItemBinding.bind(whatsappShareButton);

      // Four arguments share the type IconTextItemBinding, so swapping two of them would still
      // compile and would bind the wrong button to a field.
      return new VideoPlayBinding((ConstraintLayout) rootView, bottomBarrier,
          binding_deleteButton, binding_downloadButton, editVideoButton, playerView,
          binding_shareButton, toolbar, videoOptions, binding_whatsappShareButton);
    }
    // For example, if whatsapp_share were missing, the three earlier nested bindings would already
    // be built and then dropped, and the message would name whatsapp_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
