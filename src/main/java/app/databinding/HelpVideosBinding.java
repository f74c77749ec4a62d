/*
 * Wraps a layout whose root is a LinearLayout holding a card and a help text view; bind looks up
 * both children by id once and returns a holder with direct references to them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import co.thanos.ykzsw.R;

public final class HelpVideosBinding implements androidx.viewbinding.ViewBinding {
    public final CardView cardView;
    public final LinearLayout rootView;
    public final TextView tvHelpText;

    public HelpVideosBinding(LinearLayout linearLayout, CardView cardView, TextView textView) {
        this.rootView = linearLayout;
        this.cardView = cardView;
        this.tvHelpText = textView;
    }

    /**
     * Looks up the card first and then the text view, moving missingId forward before each lookup
     * so the exception names the first view not found; a layout with the card but no tv_help_text
     * fails with that id's resource name. A root that is not a LinearLayout throws
     * ClassCastException instead.
     */
    public static HelpVideosBinding bind(View view) {
        int missingId = R.id.cv_help_videos_parent;
        CardView cardView = (CardView) view.findViewById(R.id.cv_help_videos_parent);
        if (cardView != null) {
            missingId = R.id.tv_help_text;
            TextView textView = (TextView) view.findViewById(R.id.tv_help_text);
            if (textView != null) {
                return new HelpVideosBinding((LinearLayout) view, cardView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
