/*
 * Holds direct references to the views of the video edit form so callers avoid repeated lookups.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks up
 * each of the twelve required children by id in a fixed order. It either constructs the binding
 * with all twelve or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class ActivityVideoEditFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateVideo;

  @NonNull
  public final CardView cvDone;

  @NonNull
  public final Group headerAddImg;

  @NonNull
  public final View hr1;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final LinearLayout llLogoHint;

  @NonNull
  public final RecyclerView rvSelectedImages;

  @NonNull
  public final RecyclerView rvTextInputs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvLogoHint;

  /**
   * Stores the references as given without checking them; bind is the path that verifies each view
   * exists.
   */
  public ActivityVideoEditFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateVideo, @NonNull CardView cvDone, @NonNull Group headerAddImg,
      @NonNull View hr1, @NonNull ImageView ivAppLogo, @NonNull ImageView ivCamera,
      @NonNull LinearLayout llLogoHint, @NonNull RecyclerView rvSelectedImages,
      @NonNull RecyclerView rvTextInputs, @NonNull Toolbar toolbar, @NonNull TextView tvAddImage,
      @NonNull TextView tvLogoHint) {
    this.rootView = rootView;
    this.btnCreateVideo = btnCreateVideo;
    this.cvDone = cvDone;
    this.headerAddImg = headerAddImg;
    this.hr1 = hr1;
    this.ivAppLogo = ivAppLogo;
    this.ivCamera = ivCamera;
    this.llLogoHint = llLogoHint;
    this.rvSelectedImages = rvSelectedImages;
    this.rvTextInputs = rvTextInputs;
    this.toolbar = toolbar;
    this.tvAddImage = tvAddImage;
    this.tvLogoHint = tvLogoHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false so the root view itself is returned for bind to
    // search. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_video_edit_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the view that
    // was not found. For example, if cv_done is absent, btn_create_video was already found, and id
    // holds cv_done when the block exits.
    missingId: {
      id = R.id.btn_create_video;
      Button btnCreateVideo = rootView.findViewById(id);
      if (btnCreateVideo == null) {
        break missingId;
      }

      id = R.id.cv_done;
      CardView cvDone = rootView.findViewById(id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.header_add_img;
      Group headerAddImg = rootView.findViewById(id);
      if (headerAddImg == null) {
        break missingId;
      }

      id = R.id.hr_1;
      View hr1 = rootView.findViewById(id);
      if (hr1 == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ll_logo_hint;
      LinearLayout llLogoHint = rootView.findViewById(id);
      if (llLogoHint == null) {
        break missingId;
      }

      id = R.id.rv_selected_images;
      RecyclerView rvSelectedImages = rootView.findViewById(id);
      if (rvSelectedImages == null) {
        break missingId;
      }

      id = R.id.rv_text_inputs;
      RecyclerView rvTextInputs = rootView.findViewById(id);
      if (rvTextInputs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = rootView.findViewById(id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tv_logo_hint;
      TextView tvLogoHint = rootView.findViewById(id);
      if (tvLogoHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityVideoEditFormBinding((ConstraintLayout) rootView, btnCreateVideo, cvDone,
          headerAddImg, hr1, ivAppLogo, ivCamera, llLogoHint, rvSelectedImages, rvTextInputs,
          toolbar, tvAddImage, tvLogoHint);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
