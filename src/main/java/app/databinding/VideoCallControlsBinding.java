/*
 * Concrete binding for the call controls layout, with a FrameLayout root in slot 0 and 17 mapped
 * children. The static table assigns slots, mapBindings fills an 18-entry array, and the
 * constructor casts each slot into the base class parameter order. No expressions are bound, so
 * executeBindings only clears mDirtyFlags. hasPendingBindings and invalidateAll read and set that
 * flag while holding a lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class VideoCallControlsBinding extends VideoCallControlsBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Icon and label slots sit in adjacent pairs, such as ivVideoStatus at 2 and tvVideoStatus at
     * 3. Settings is alone at slot 1, and the new message count and tutor group take the last two
     * slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FrameLayout rootFrame;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivSettings, 1);
        sViewsWithIds.put(R.id.ivVideoStatus, 2);
        sViewsWithIds.put(R.id.tvVideoStatus, 3);
        sViewsWithIds.put(R.id.ivMuteStatus, 4);
        sViewsWithIds.put(R.id.tvMuteStatus, 5);
        sViewsWithIds.put(R.id.ivHandRaise, 6);
        sViewsWithIds.put(R.id.tvHandRaise, 7);
        sViewsWithIds.put(R.id.ivEndCall, 8);
        sViewsWithIds.put(R.id.tvEndCall, 9);
        sViewsWithIds.put(R.id.ivRotateCamera, 10);
        sViewsWithIds.put(R.id.tvRotateCamera, 11);
        sViewsWithIds.put(R.id.ivChat, 12);
        sViewsWithIds.put(R.id.tvChat, 13);
        sViewsWithIds.put(R.id.ivScreenShare, 14);
        sViewsWithIds.put(R.id.tvScreenShare, 15);
        sViewsWithIds.put(R.id.tvNewMessageCount, 16);
        sViewsWithIds.put(R.id.groupTutorView, 17);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
        // Sets the flag under the lock, then calls requestRebind outside it to schedule
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public VideoCallControlsBinding(DataBindingComponent bindingComponent, View view) {
        // 18 is the array size: the root at slot 0 plus the 17 mapped IDs.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }

    public VideoCallControlsBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slots are reordered to match the base constructor. For example, views[17]
        // (groupTutorView) becomes tutorGroup, views[12] (ivChat) is the first icon, views[1]
        // (ivSettings) is the seventh icon, and views[16] (tvNewMessageCount) is the fifth label.
        super(bindingComponent, view, 0, (Group) views[17], (ImageView) views[12], (ImageView) views[8], (ImageView) views[6], (ImageView) views[4], (ImageView) views[10], (ImageView) views[14], (ImageView) views[1], (ImageView) views[2], (TextView) views[13], (TextView) views[9], (TextView) views[7], (TextView) views[5], (TextView) views[16], (TextView) views[11], (TextView) views[15], (TextView) views[3]);
        // -1 sets every bit, so hasPendingBindings is true until invalidateAll sets the value to 1
        // and executeBindings clears it.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) views[0];
        this.rootFrame = frameLayout;
        // Clears the root's tag before setRootTag stores this binding on the view.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
