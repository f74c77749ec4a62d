/*
 * Abstract data-binding base for a heading and subheading pair: the constructor keeps the two text
 * views, and subclasses implement both setters, with mHeading and mSubheading there to hold the
 * strings between a set and the next binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeadingBindingBase extends ViewDataBinding {
    public String mHeading;
    public String mSubheading;
    public final TextView tvHeading;
    public final TextView tvSubheading;

    public abstract void setHeading(String str);

    public abstract void setSubheading(String str);

    public HeadingBindingBase(Object obj, View root, int i, TextView tvHeading, TextView tvSubheading) {
        super(obj, root, i);
        this.tvHeading = tvHeading;
        this.tvSubheading = tvSubheading;
    }
}
