/*
 * Data-binding class for the onboarding layout with no binding expressions: it finds seven views
 * by id, passes them to OnboardingBindingBase, and tracks one dirty bit that invalidateAll sets
 * and executeBindings clears. Callers reach the pager, indicator and buttons through the
 * base-class fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import co.thanos.ykzsw.R;

import com.rd.PageIndicatorView;

public class OnboardingBinding extends OnboardingBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 index the array that mapBindings builds with size 8, slot 0 being the root
     * LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.tv_page_info, 1);
        sViewsWithIds.put(R.id.tv_page_info_subheading, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.view_pager_indicator, 4);
        sViewsWithIds.put(R.id.skip_button, 5);
        sViewsWithIds.put(R.id.getStarted, 6);
        sViewsWithIds.put(R.id.tv_next, 7);
    }

    public OnboardingBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    public OnboardingBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        // The base constructor takes views in its own order, so slot 6 (getStarted) goes first and
        // the pager and indicator come from slots 3 and 4.
        super(component, view, 0, (Button) views[6], (TextView) views[5], (TextView) views[7], (TextView) views[1], (TextView) views[2], (ViewPager) views[3], (PageIndicatorView) views[4]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) views[0];
        this.rootLayout = linearLayout;
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on the root view.
        linearLayout.setTag(null);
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
