/*
 * View binding for the video options layout: bind looks up four row views by id in a fixed order
 * and wraps each one in an IconTextItemBinding. The order of the ids array decides which row goes
 * to which field, so reordering it without reordering the constructor arguments would swap rows. A
 * missing row throws a NullPointerException naming its id before any binding object is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.thanos.ykzsw.R;

/**
 * View binding for the video options sheet: four icon-and-text rows.
 */
public final class FragmentVideoOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding whatsappOption;

  @NonNull
  public final IconTextItemBinding shareOption;

  @NonNull
  public final IconTextItemBinding downloadOption;

  @NonNull
  public final IconTextItemBinding deleteOption;

  private FragmentVideoOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextItemBinding whatsappOption, @NonNull IconTextItemBinding shareOption,
      @NonNull IconTextItemBinding downloadOption, @NonNull IconTextItemBinding deleteOption) {
    this.rootView = rootView;
    this.whatsappOption = whatsappOption;
    this.shareOption = shareOption;
    this.downloadOption = downloadOption;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; the root is added by hand
    // only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_video_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoOptionsBinding bind(@NonNull View rootView) {
    // Index i in ids matches rows[i] and the matching constructor argument, in the order the
    // fields are declared.
    int[] ids = {R.id.whatsapp_share, R.id.share_video, R.id.download_video, R.id.delete_video};
    IconTextItemBinding[] rows = new IconTextItemBinding[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View row = rootView.findViewById(ids[i]);
      if (row == null) {
        // Fails at the first missing id, so any later rows are never looked up.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      rows[i] = IconTextItemBinding.bind(row);
    }
    // The root must be a LinearLayout or the cast throws.
    return new FragmentVideoOptionsBinding((LinearLayout) rootView, rows[0], rows[1], rows[2],
        rows[3]);
  }
}
