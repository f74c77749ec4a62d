/*
 * View binding for the login and signup screen. A ScrollView root holds a mobile number field, a
 * proceed LoadingButton, text views for heading, prompt, country code, error and terms, and layout
 * pieces such as a divider and a line. inflate builds the tree, and bind resolves eleven children
 * by id in a fixed order. If one is missing, bind throws a NullPointerException naming the first
 * id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.view.LoadingButton;
import co.thanos.ykzsw.R;

public final class LoginSignupBinding implements androidx.viewbinding.ViewBinding {
  public final ScrollView rootView;

  public final View divider;

  public final EditText etMobile;

  public final ConstraintLayout frameLayout;

  public final View line;

  public final LinearLayout enterNoLayout;

  public final LoadingButton proceedButton;

  public final TextView ccInitialText;

  public final TextView enterNumberEmailText;

  public final TextView errorInfoText;

  public final TextView loginHeadingText;

  public final TextView termsText;

  public LoginSignupBinding(ScrollView rootView, View divider,
      EditText etMobile, ConstraintLayout frameLayout, View line,
      LinearLayout enterNoLayout, LoadingButton proceedButton,
      TextView ccInitialText, TextView enterNumberEmailText,
      TextView errorInfoText, TextView loginHeadingText,
      TextView termsText) {
    this.rootView = rootView;
    this.divider = divider;
    this.etMobile = etMobile;
    this.frameLayout = frameLayout;
    this.line = line;
    this.enterNoLayout = enterNoLayout;
    this.proceedButton = proceedButton;
    this.ccInitialText = ccInitialText;
    this.enterNumberEmailText = enterNumberEmailText;
    this.errorInfoText = errorInfoText;
    this.loginHeadingText = loginHeadingText;
    this.termsText = termsText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static LoginSignupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the fragment layout's own root, which bind casts to
    // ScrollView. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginSignupBinding bind(View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      // frame1 is also looked up by OtpBinding. findViewById searches only this root's subtree, so
      // an id shared between the two layouts causes no clash.
      id = R.id.frame1;
      ConstraintLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // line_3 and divider are held as plain View, so any view type in the layout satisfies the
      // lookup; only their presence is checked.
      id = R.id.line_3;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_enter_no;
      LinearLayout enterNoLayout = rootView.findViewById(id);
      if (enterNoLayout == null) {
        break missingId;
      }

      // The generic findViewById result is cast to LoadingButton on assignment. If ll_proceed is
      // some other view type in the layout, this line throws a ClassCastException.
      id = R.id.ll_proceed;
      LoadingButton proceedButton = rootView.findViewById(id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.tv_cc_initial;
      TextView ccInitialText = rootView.findViewById(id);
      if (ccInitialText == null) {
        break missingId;
      }

      id = R.id.tv_enter_number_email;
      TextView enterNumberEmailText = rootView.findViewById(id);
      if (enterNumberEmailText == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView errorInfoText = rootView.findViewById(id);
      if (errorInfoText == null) {
        break missingId;
      }

      id = R.id.tv_login_heading;
      TextView loginHeadingText = rootView.findViewById(id);
      if (loginHeadingText == null) {
        break missingId;
      }

      id = R.id.tv_terms_conditions;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      // The binding is built only after all eleven lookups succeed, so a returned instance never
      // holds a null view field.
      return new LoginSignupBinding((ScrollView) rootView, divider, etMobile, frameLayout, line,
          enterNoLayout, proceedButton, ccInitialText, enterNumberEmailText, errorInfoText,
          loginHeadingText, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
