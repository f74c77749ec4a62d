/*
 * Gives typed access to an onboarding slide's image, title and subtitle in fragment_splash_slide;
 * bind looks each one up in turn and either wraps all three or throws, naming the first id it
 * could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.thanos.ykzsw.R;

/**
 * View binding for one onboarding slide: its image, title and subtitle.
 */
public final class SplashSlideBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  public SplashSlideBinding(LinearLayout rootView, ImageView image, TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SplashSlideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // As in the other view bindings, inflates unattached and adds by hand, so bind is given the
    // slide's own root.
    View root = inflater.inflate(R.layout.fragment_splash_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashSlideBinding bind(View rootView) {
    int id;
    // The labelled block lets every lookup jump to one shared error path; id always holds the last
    // id tried, so the message names exactly the view that was absent.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        // For example, if the image is found but the title is not, id is R.id.title when this
        // break lands, and the exception reports the title's resource name.
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new SplashSlideBinding((LinearLayout) rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
