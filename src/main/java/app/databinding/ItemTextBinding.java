/*
 * Binds a ConstraintLayout item that contains an icon and a text view, giving callers typed
 * references after a single lookup pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;

public final class ItemTextBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView icon;
    public final ConstraintLayout rootView;

    public final TextView tv;

    public ItemTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.tv = textView;
    }

    /**
     * The icon is checked first, so a row missing both views reports the icon's id; only when both
     * lookups succeed is the root cast to ConstraintLayout and the holder built, and any other
     * root type throws ClassCastException.
     */
    public static ItemTextBinding bind(View view) {
        int missingId = R.id.icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (imageView != null) {
            missingId = co.thanos.ykzsw.R.id.item_text;
            TextView textView = (TextView) view.findViewById(co.thanos.ykzsw.R.id.item_text);
            if (textView != null) {
                return new ItemTextBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
