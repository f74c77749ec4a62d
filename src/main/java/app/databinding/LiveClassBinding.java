/*
 * Data-binding class for a live class layout that has no bound expressions: it maps nine views by
 * id into the ContentBindingBase slots and keeps a single dirty bit. invalidateAll sets that bit
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class LiveClassBinding extends ContentBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is kept for the
     * root, so ids take slots 1 to 9 and the array size passed is 10.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.vShadow, 1);
        sViewsWithIds.put(R.id.ivBackButton, 2);
        sViewsWithIds.put(R.id.tvLiveClassName, 3);
        sViewsWithIds.put(R.id.tvGoLive, 4);
        sViewsWithIds.put(R.id.viewGroupBG, 5);
        sViewsWithIds.put(R.id.tvTotalParticipantCount, 6);
        sViewsWithIds.put(R.id.ivNetworkStrength, 7);
        sViewsWithIds.put(R.id.tvNetworkStrength, 8);
        sViewsWithIds.put(R.id.tvTimeElapsed, 9);
    }

    public LiveClassBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    public LiveClassBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        // Slots reach the base class out of id order: slot 2 (ivBackButton) becomes imageLeft,
        // slot 4 (tvGoLive) becomes tvTitle and slot 1 (vShadow) becomes dividerTop.
        super(component, view, 0, (ImageView) views[2], (ImageView) views[7], (TextView) views[4], (TextView) views[3], (TextView) views[8], (TextView) views[9], (TextView) views[6], (View) views[1], (View) views[5]);
        // The -1 is replaced right away by invalidateAll, which leaves exactly one pending bit so
        // the first rebind pass runs.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
