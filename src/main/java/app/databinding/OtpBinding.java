/*
 * View binding for the OTP screen. A ScrollView root holds an OTP input, a verify LoadingButton,
 * an image view, and text views for heading, prompt, error, resend, retry by call and send again.
 * bind finds the ten required children by id in order and builds the binding only when all of them
 * exist. The first missing view ends the search, and its resource name is reported in a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.view.LoadingButton;
import co.thanos.ykzsw.R;

public final class OtpBinding implements androidx.viewbinding.ViewBinding {
  public final ScrollView rootView;

  public final EditText etOtp;

  public final ConstraintLayout frameLayout;

  public final ImageView ivOrSign;

  public final LoadingButton verifyButton;

  public final TextView enterNumberEmailText;

  public final TextView errorInfoText;

  public final TextView loginHeadingText;

  public final TextView resendCtaText;

  public final TextView retryViaCallText;

  public final TextView sendAgainText;

  public OtpBinding(ScrollView rootView, EditText etOtp,
      ConstraintLayout frameLayout, ImageView ivOrSign,
      LoadingButton verifyButton, TextView enterNumberEmailText,
      TextView errorInfoText, TextView loginHeadingText,
      TextView resendCtaText, TextView retryViaCallText,
      TextView sendAgainText) {
    this.rootView = rootView;
    this.etOtp = etOtp;
    this.frameLayout = frameLayout;
    this.ivOrSign = ivOrSign;
    this.verifyButton = verifyButton;
    this.enterNumberEmailText = enterNumberEmailText;
    this.errorInfoText = errorInfoText;
    this.loginHeadingText = loginHeadingText;
    this.resendCtaText = resendCtaText;
    this.retryViaCallText = retryViaCallText;
    this.sendAgainText = sendAgainText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static OtpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the fragment_otp root itself, which bind casts to
    // ScrollView. The view joins parent only through the explicit addView.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OtpBinding bind(View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_enter_otp;
      EditText etOtp = rootView.findViewById(id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.frame1;
      ConstraintLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The id keeps its mixed-case spelling iv_or_Sign. Resource ids are case-sensitive, so the
      // name must match the layout exactly.
      id = R.id.iv_or_Sign;
      ImageView ivOrSign = rootView.findViewById(id);
      if (ivOrSign == null) {
        break missingId;
      }

      id = R.id.ll_verify_otp;
      LoadingButton verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      // LoginSignupBinding resolves the same ids for the prompt, error and heading views. Each
      // binding searches only its own root, so the lookups never cross screens.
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

      id = R.id.tv_resend_cta;
      TextView resendCtaText = rootView.findViewById(id);
      if (resendCtaText == null) {
        break missingId;
      }

      id = R.id.tv_retry_via_call;
      TextView retryViaCallText = rootView.findViewById(id);
      if (retryViaCallText == null) {
        break missingId;
      }

      id = R.id.tv_send_again;
      TextView sendAgainText = rootView.findViewById(id);
      if (sendAgainText == null) {
        break missingId;
      }

      // Every reference passed here is non-null, because each lookup above either succeeded or
      // broke out to the error path.
      return new OtpBinding((ScrollView) rootView, etOtp, frameLayout, ivOrSign, verifyButton,
          enterNumberEmailText, errorInfoText, loginHeadingText, resendCtaText, retryViaCallText,
          sendAgainText);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found. For example, a layout lacking tv_resend_cta reports that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
