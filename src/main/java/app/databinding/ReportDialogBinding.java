/*
 * View binding for the report_dialog layout: inflate hands the root to bind. bind first checks
 * that all six ids resolve, and only then looks each one up again to build the binding. The checks
 * run in the order of the ids array, so the error names the first missing id in that order. The
 * root is cast to LinearLayout, and each view found reaches its typed field through the
 * constructor's argument order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import co.thanos.ykzsw.R;

/**
 * View binding for the report sheet: its heading, the report types and the free-text reason.
 */
public final class ReportDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeButton;
    public final TextView headerDescription;
    public final TextView headerText;
    public final EditText reasonInput;
    public final RecyclerView reportTypesRecycler;
    public final MaterialButton submitButton;

    private ReportDialogBinding(LinearLayout rootView, ImageView closeButton, TextView headerDescription,
                                TextView headerText, EditText reasonInput, RecyclerView reportTypesRecycler,
                                MaterialButton submitButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.headerDescription = headerDescription;
        this.headerText = headerText;
        this.reasonInput = reasonInput;
        this.reportTypesRecycler = reportTypesRecycler;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params; the root is added only
        // when asked, and a null parent then throws.
        View root = inflater.inflate(R.layout.report_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportDialogBinding bind(View view) {
        // These ids must match the lookups below. A view listed here but of the wrong type below
        // passes this check and fails later, at the cast.
        int[] ids = {R.id.close_button, R.id.header_description, R.id.header_text, R.id.reason_input,
                R.id.report_types_recycler, R.id.submit_button};
        for (int id : ids) {
            if (view.findViewById(id) == null) {
                // The message carries the full resource name of the missing id, taken from the
                // view's resources.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // Each view is found a second time here, since the loop above only proved it exists; with
        // no submit_button, the loop throws before this line runs.
        return new ReportDialogBinding((LinearLayout) view, view.findViewById(R.id.close_button),
                view.findViewById(R.id.header_description), view.findViewById(R.id.header_text),
                view.findViewById(R.id.reason_input), view.findViewById(R.id.report_types_recycler),
                view.findViewById(R.id.submit_button));
    }
}
