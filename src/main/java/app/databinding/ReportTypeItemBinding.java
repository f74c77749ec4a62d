/*
 * Gives typed access to a report type row's check box and title, found by id in an inflated
 * report_type_item layout; inflate builds the view and hands it to bind, which checks that both
 * children exist and wraps them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

/**
 * View binding for one report type row: its text and its tick box.
 */
public final class ReportTypeItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;
    public final TextView title;

    private ReportTypeItemBinding(LinearLayout rootView, CheckBox checkBox, TextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand afterwards, so bind always receives
        // the row's own root and not the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.report_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportTypeItemBinding bind(View view) {
        CheckBox checkBox = view.findViewById(R.id.check_box);
        // A missing child fails here, at bind time, with the resource name of the absent id rather
        // than later at first use.
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.check_box));
        }
        TextView title = view.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.title));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new ReportTypeItemBinding((LinearLayout) view, checkBox, title);
    }
}
