/*
 * Data binding for a LinearLayout root holding one TextView and no bound variables, so
 * executeBindings only clears the dirty flags. mapBindings fills a two-slot array: slot 0 is the
 * root and slot 1 is the text view listed in viewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class ContainerTextBinding extends BaseTextBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.textView, 1);
    }
    // views
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 with every bit set. The constructor's invalidateAll then narrows it to 0x2, a
     * pending state that hasPendingBindings reports until executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;
    public ContainerTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public ContainerTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,  root, 0
                ,(TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
