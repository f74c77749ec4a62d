/*
 * Holds direct references to the views of the input bottom sheet layout: a submit button, an input
 * field, a close icon and a heading under a ConstraintLayout root. inflate builds the layout and
 * hands it to bind, which checks each required child in turn and either returns the filled holder
 * or throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.thanos.ykzsw.R;

public final class InputBottomSheetBinding implements androidx.viewbinding.ViewBinding {
    public final Button btnSubmit;
    public final EditText etInputData;
    public final ImageView ivClose;
    public final ConstraintLayout rootView;
    public final TextView tvMainHeading;

    public InputBottomSheetBinding(ConstraintLayout constraintLayout, Button button, EditText editText, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.btnSubmit = button;
        this.etInputData = editText;
        this.ivClose = imageView;
        this.tvMainHeading = textView;
    }

    /**
     * Passing viewGroup lets it supply layout parameters while attachToRoot stays false; the view
     * is attached through addView only when z is true, and a null viewGroup with z true throws
     * there.
     */
    public static InputBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_input_bottom_sheet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order, button, input, close icon, heading, with missingId set before
     * each, so the message reports the first absent view; if the button and input exist but
     * iv_close does not, it carries the resource name of iv_close.
     */
    public static InputBottomSheetBinding bind(View view) {
        int missingId = R.id.btn_submit;
        Button button = (Button) view.findViewById(R.id.btn_submit);
        if (button != null) {
            missingId = R.id.et_input_data;
            EditText editText = (EditText) view.findViewById(R.id.et_input_data);
            if (editText != null) {
                missingId = R.id.iv_close;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
                if (imageView != null) {
                    missingId = R.id.tv_main_heading;
                    TextView textView = (TextView) view.findViewById(R.id.tv_main_heading);
                    if (textView != null) {
                        return new InputBottomSheetBinding((ConstraintLayout) view, button, editText, imageView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
