/*
 * View binding for the login sheet layout: inflate hands the new root to bind. bind finds the
 * continue and guest buttons by id and throws a NullPointerException naming the first one missing.
 * The constructor is public, so a caller can also build a binding straight from views it already
 * holds, with no id check.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import co.thanos.ykzsw.R;

/**
 * View binding for the quick-continue page of the login sheet: continue with the saved contact,
 * or use another account.
 */
public final class LoginSheetBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final Button continueButton;

  public final Button guestButton;

  public LoginSheetBinding(LinearLayout rootView, Button continueButton, Button guestButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.guestButton = guestButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoginSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by hand when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginSheetBinding bind(View rootView) {
    int id;
    // id always holds the last id looked up, so the break reports the button that was missing.
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_guest;
      Button guestButton = rootView.findViewById(id);
      if (guestButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new LoginSheetBinding((LinearLayout) rootView, continueButton, guestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
