/*
 * Gives typed access to the heading, value text and divider view of the
 * item_template_form_input_field layout. Callers either inflate through the three-argument inflate
 * or pass an already inflated view to bind, which checks that all three ids exist before
 * returning.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class FormInputFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView etFieldValue;

  @NonNull
  public final TextView fieldHeading;

  @NonNull
  public final View hr1;

  public FormInputFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etFieldValue, @NonNull TextView fieldHeading, @NonNull View hr1) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
    this.fieldHeading = fieldHeading;
    this.hr1 = hr1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the inflated root itself. Attaching is
    // done by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_form_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputFieldBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The ids are checked in the order et_field_value, fieldHeading, hr_1, and only the first
    // absent one is reported.
    missingId: {
      id = R.id.et_field_value;
      TextView etFieldValue = rootView.findViewById(id);
      if (etFieldValue == null) {
        break missingId;
      }

      id = R.id.fieldHeading;
      TextView fieldHeading = rootView.findViewById(id);
      if (fieldHeading == null) {
        break missingId;
      }

      id = R.id.hr_1;
      View hr1 = rootView.findViewById(id);
      if (hr1 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout throws here.
      return new FormInputFieldBinding((ConstraintLayout) rootView, etFieldValue, fieldHeading,
          hr1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
