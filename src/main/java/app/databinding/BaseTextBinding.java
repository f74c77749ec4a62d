/*
 * Abstract data binding that hands setup to ViewDataBinding and keeps the given section text view,
 * declaring no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A section row of one text view.
 */
public abstract class BaseTextBinding extends ViewDataBinding {

    public final TextView tvSection;

    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount, TextView tvSection) {
        super(bindingComponent, root, localFieldCount);
        this.tvSection = tvSection;
    }
}
