package androidx.databinding;

import android.view.View;

import app.databinding.GrowInstituteTooltipBindingImpl;
import co.thanos.ykzsw.R;

/**
 * The app's data-binding layouts and the binding that each one gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.grow_institute_tooltip_layout) {
            return new GrowInstituteTooltipBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
