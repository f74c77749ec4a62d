/*
 * Concrete data binding for a session menu with a close button, a tab layout and a fragment
 * container, built on BaseBatchDetailsBinding. mapBindings fills a four-slot array. Slot 0 is the
 * root LinearLayout, and viewsWithIds places the three child views in slots 1 to 3, which the
 * constructor hands to the superclass. dirtyFlags records pending work under the binding's own
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.livesession.viewmodel.ChatViewModel;

import co.thanos.ykzsw.R;

import com.google.android.material.tabs.TabLayout;

public class SessionMenuBinding extends BaseBatchDetailsBinding  {

    public static final ViewDataBinding.IncludedLayouts includedViews = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // The numbers are slot indexes in the mapBindings array. They must agree with the casts of
        // bindings[1], [2] and [3] in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ibCloseWindow, 1);
        viewsWithIds.put(R.id.tabLayout, 2);
        viewsWithIds.put(R.id.fragmentContainerSessionMenu, 3);
    }
    /**
     * Starts with every bit set, so a new binding counts as having pending bindings until
     * executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public SessionMenuBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 4 is the array size: the root plus the three ids in viewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedViews, viewsWithIds));
    }
    public SessionMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[3]
                , (ImageButton) bindings[1]
                , (TabLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Only the inherited viewModel field is set. No dirty flag is raised and no rebind is
        // requested.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, since no view is updated from the view model
            // here.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0x2 makes hasPendingBindings true, and requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
