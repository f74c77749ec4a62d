/*
 * Concrete binding for the share info layout, with no bound expressions. A static table maps each
 * child ID to a slot in the array that mapBindings fills. Slot 0 is the root ConstraintLayout, and
 * the second constructor casts slots 1–9 into the base class fields. mDirtyFlags, read and written
 * only while synchronized on this, is the only state shared by executeBindings, hasPendingBindings
 * and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class ShareInfoBinding extends ShareInfoBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot number here must match the index the three-argument constructor reads for that
     * view.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.shareText, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.viewDivider, 3);
        sViewsWithIds.put(R.id.info_layout, 4);
        sViewsWithIds.put(R.id.take_pictures, 5);
        sViewsWithIds.put(R.id.viewDivider1, 6);
        sViewsWithIds.put(R.id.upload_pdfs, 7);
        sViewsWithIds.put(R.id.viewDivider2, 8);
        sViewsWithIds.put(R.id.add_images, 9);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public ShareInfoBinding(DataBindingComponent bindingComponent, View view) {
        // 10 is the array size: the root at slot 0 plus the nine mapped IDs.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    public ShareInfoBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slots are not passed in numeric order. For example, views[9] (add_images) becomes
        // addImages, views[1] (shareText) becomes shareText, and views[3] (viewDivider) becomes
        // viewDivider.
        super(bindingComponent, view, 0, (TextView) views[9], (ImageView) views[2], (LinearLayout) views[4], (TextView) views[1], (TextView) views[5], (TextView) views[7], (View) views[3], (View) views[6], (View) views[8]);
        // -1 sets every bit, so hasPendingBindings reports true until invalidateAll narrows the
        // value to 1 and executeBindings clears it.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        // Clears the root's tag before setRootTag stores this binding on the view.
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
