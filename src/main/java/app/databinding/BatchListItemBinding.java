/*
 * Holds direct references to the views of one batch list row so callers can reach them without
 * repeated lookups. inflate builds the row layout, adds it to a parent if asked, and hands it to
 * bind. bind looks up each required child by ID, wraps the footer subview in its own binding, and
 * throws on the first child it cannot find. getRoot returns the outer LinearLayout that bind
 * received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.card.MaterialCardView;

public final class BatchListItemBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final CommonLayoutFooterBinding commonLayoutFooter;
    public final CircularImageView ivStudent1;
    public final CircularImageView ivStudent2;
    public final CircularImageView ivStudent3;
    /**
     * This is the view passed to bind itself, cast to LinearLayout, not a child found by ID.
     */
    public final LinearLayout rootView;
    public final TextView tvAddStudent;
    public final TextView tvArchiveStatus;
    public final TextView tvAskedToJoin;
    public final TextView tvBatchName;
    public final TextView tvLabel;
    public final TextView tvStudentsCount;

    public BatchListItemBinding(LinearLayout linearLayout, MaterialCardView materialCardView, CommonLayoutFooterBinding binding, CircularImageView circularImageView, CircularImageView circularImageView2, CircularImageView circularImageView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = linearLayout;
        this.cardView = materialCardView;
        // Holds a nested binding built from the footer subview, so the footer's views are reached
        // through it rather than as fields here.
        this.commonLayoutFooter = binding;
        this.ivStudent1 = circularImageView;
        this.ivStudent2 = circularImageView2;
        this.ivStudent3 = circularImageView3;
        this.tvAddStudent = textView;
        this.tvArchiveStatus = textView2;
        this.tvAskedToJoin = textView3;
        this.tvBatchName = textView4;
        this.tvLabel = textView5;
        this.tvStudentsCount = textView6;
    }

    /**
     * Children are looked up in a fixed order, and i is reassigned before each lookup so the
     * exception can name the lookup that failed. For example, if card_view and
     * common_layout_footer exist but iv_student_1 does not, i still holds R.id.iv_student_1 when
     * the throw is reached. A view that exists but has the wrong type fails with a
     * ClassCastException instead, and so does a root that is not a LinearLayout.
     */
    public static BatchListItemBinding bind(View view) {
        int i = R.id.card_view;
        MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.card_view);
        if (materialCardView != null) {
            i = R.id.common_layout_footer;
            View findViewById = view.findViewById(R.id.common_layout_footer);
            if (findViewById != null) {
                // The footer subview is passed to its own binding class rather than stored as a
                // plain View.
                CommonLayoutFooterBinding footerBinding = CommonLayoutFooterBinding.bind(findViewById);
                i = R.id.iv_student_1;
                CircularImageView circularImageView = (CircularImageView) view.findViewById(R.id.iv_student_1);
                if (circularImageView != null) {
                    i = R.id.iv_student_2;
                    CircularImageView circularImageView2 = (CircularImageView) view.findViewById(R.id.iv_student_2);
                    if (circularImageView2 != null) {
                        i = R.id.iv_student_3;
                        CircularImageView circularImageView3 = (CircularImageView) view.findViewById(R.id.iv_student_3);
                        if (circularImageView3 != null) {
                            i = R.id.tv_add_student;
                            TextView textView = (TextView) view.findViewById(R.id.tv_add_student);
                            if (textView != null) {
                                i = R.id.tv_archive_status;
                                TextView textView2 = (TextView) view.findViewById(R.id.tv_archive_status);
                                if (textView2 != null) {
                                    i = R.id.tv_asked_to_join;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tv_asked_to_join);
                                    if (textView3 != null) {
                                        i = R.id.tv_batch_name;
                                        TextView textView4 = (TextView) view.findViewById(R.id.tv_batch_name);
                                        if (textView4 != null) {
                                            i = R.id.tv_label;
                                            TextView textView5 = (TextView) view.findViewById(R.id.tv_label);
                                            if (textView5 != null) {
                                                i = R.id.tv_students_count;
                                                TextView textView6 = (TextView) view.findViewById(R.id.tv_students_count);
                                                if (textView6 != null) {
                                                    // The root is cast only here, after every child
                                                    // lookup has succeeded.
                                                    return new BatchListItemBinding((LinearLayout) view, materialCardView, footerBinding, circularImageView, circularImageView2, circularImageView3, textView, textView2, textView3, textView4, textView5, textView6);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, and the
     * inflated row, not the parent, is returned. The row is then added to viewGroup only when z is
     * true, so a null viewGroup works only with z false.
     */
    public static BatchListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_batch_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a row with a missing child is still attached to the
        // parent before the exception is thrown.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
