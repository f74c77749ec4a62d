package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding for the footer spacer under the last row of a list.
 */
public final class CommonLayoutFooterBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  private CommonLayoutFooterBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CommonLayoutFooterBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CommonLayoutFooterBinding((LinearLayout) rootView);
  }
}
