/*
 * Binds a small tooltip, a message text and a got-it text inside a ConstraintLayout, with
 * GrowInstituteTooltipBinding as its base. mapBindings fills a three-slot array with the root at
 * slot 0, msg at 1 and gotIt at 2. The constructor passes these to the base in the order gotIt,
 * msg, root. With no bound variables, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class GotItMessageBinding extends GrowInstituteTooltipBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the constructor below: msg is slot 1 and gotIt is
        // slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.msg, 1);
        sViewsWithIds.put(R.id.gotIt, 2);
    }
    public long mDirtyFlags = -1L;

    public GotItMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public GotItMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // rootLayout is the base-class field filled from slot 0, so this clears the root view's
        // own tag before setRootTag is called.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit 1 is the only flag this binding uses, so setting it marks the whole
            // layout as pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
