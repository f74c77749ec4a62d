// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime): maps a layout id to the binding that the app writes for it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
