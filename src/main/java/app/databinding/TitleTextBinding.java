/*
 * Binds a heading and a subheading string to two text views under a LinearLayout root. Each setter
 * stores its string, sets its own dirty bit and requests a rebind; executeBindings later takes and
 * clears the bits under the lock and pushes only the changed strings into the views, while
 * invalidateAll forces both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class TitleTextBinding extends HeadingBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings locates the root and the two text views through their binding
     * tags, filling slots 0 to 2 of a 3-element array.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public TitleTextBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    public TitleTextBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        super(component, view, 0, (TextView) views[1], (TextView) views[2]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.rootLayout = linearLayout;
        // All three views have their binding tags cleared once they are mapped.
        linearLayout.setTag(null);
        this.tvHeading.setTag(null);
        this.tvSubheading.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setHeading(String str) {
        this.mHeading = str;
        synchronized (this) {
            // OR-ing keeps any other pending bits, so setting heading then subheading before a
            // rebind leaves dirty at 3 and both views update.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSubheading(String str) {
        this.mSubheading = str;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a setter called during the view
            // updates sets a fresh bit and requests another pass rather than being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = this.mHeading;
        String str2 = this.mSubheading;
        // Flag bits: 1 = heading changed, 2 = subheading changed, 4 = everything invalidated
        long headingDirty = 5 & dirty;
        // After invalidateAll dirty is 4, so both this mask-6 test and the mask-5 heading test
        // pass and both views are written.
        if ((dirty & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubheading, str2);
        }
        if (headingDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeading, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
