/*
 * Declares two text views and two bindable strings for a layout that shows a pair of texts. The
 * setters are left to a subclass such as LinearTextPairBinding, which stores each string and
 * rebinds its view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    /**
     * Assigning this field directly skips the dirty flag, so the views update only through the
     * setters.
     */
    @Bindable
    public String firstText;
    @Bindable
    public String secondText;

    public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstTextView, TextView secondTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public abstract void setFirstText(@Nullable String FirstTextView);

    public abstract void setSecondText(@Nullable String SecondTextView);
}
