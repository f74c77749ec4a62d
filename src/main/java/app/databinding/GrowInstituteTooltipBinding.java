/*
 * Declares a data-binding class for grow_institute_tooltip_layout with a title, a body text and a
 * root layout. Creation goes through ViewDataBinding.inflateInternal, which picks the concrete
 * binding class for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public abstract class GrowInstituteTooltipBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The view arguments arrive as body, title, root, which differs from the field order, so
   * subclass calls must follow this parameter order.
   */
  public GrowInstituteTooltipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull TextView bodyText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static GrowInstituteTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GrowInstituteTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the tooltip view is created detached, and the caller
    // places it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.grow_institute_tooltip_layout, null, false, component);
  }
}
