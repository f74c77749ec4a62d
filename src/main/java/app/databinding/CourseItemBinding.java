/*
 * Data binding for a recommended course row: it maps twelve views out of the inflated layout and
 * binds the item's name and label text. setItem stores the item, marks the binding dirty and asks
 * for a rebind; the library then calls executeBindings, which clears the flag and writes the two
 * texts. dirtyFlags is changed and read only inside synchronized blocks, so the setter and the
 * rebind can run on different threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.model.bundlerecommendation.Key;
import co.thanos.ykzsw.R;

/**
 * A recommended course row (item_recommend_course): image, name, prices, label, tag and the
 * add/remove action; the course name is bound from the item.
 */
public class CourseItemBinding extends ViewDataBinding {

    /**
     * Maps each view id to its index in the array that mapBindings fills. The array has 13 slots
     * because indexes run up to 12, and slot 0 is not read here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivCourse, 1);
        viewsWithIds.put(R.id.tvName, 2);
        viewsWithIds.put(R.id.tvFinalPrice, 3);
        viewsWithIds.put(R.id.tvPrice, 4);
        viewsWithIds.put(R.id.tvDiscount, 5);
        viewsWithIds.put(R.id.tvLabel, 6);
        viewsWithIds.put(R.id.llTag, 7);
        viewsWithIds.put(R.id.tvTag, 8);
        viewsWithIds.put(R.id.ivTriangle, 9);
        viewsWithIds.put(R.id.ivIcon, 10);
        viewsWithIds.put(R.id.tvAction, 11);
        viewsWithIds.put(R.id.ivAction, 12);
    }

    public final ImageView ivCourse;
    public final TextView tvName;
    public final TextView tvFinalPrice;
    public final TextView tvPrice;
    public final TextView tvDiscount;
    public final TextView tvLabel;
    public final LinearLayout llTag;
    public final TextView tvTag;
    public final ImageView ivTriangle;
    public final ImageView ivIcon;
    public final TextView tvAction;
    public final ImageView ivAction;

    private Key item;
    /**
     * Starts at -1, with all bits set, so a new binding reports pending work until its first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public CourseItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and places each view with a listed id at the index given
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewsWithIds));
    }

    private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0);
        ivCourse = (ImageView) views[1];
        tvName = (TextView) views[2];
        tvFinalPrice = (TextView) views[3];
        tvPrice = (TextView) views[4];
        tvDiscount = (TextView) views[5];
        tvLabel = (TextView) views[6];
        llTag = (LinearLayout) views[7];
        tvTag = (TextView) views[8];
        ivTriangle = (ImageView) views[9];
        ivIcon = (ImageView) views[10];
        tvAction = (TextView) views[11];
        ivAction = (ImageView) views[12];
        setRootTag(root);
    }

    public Key getItem() {
        return item;
    }

    public void setItem(Key item) {
        synchronized (this) {
            this.item = item;
            // Flag 1 marks pending work, and requestRebind then schedules executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock before writing, so a setItem arriving during the
            // writes marks the binding dirty again rather than being lost.
            dirtyFlags = 0;
        }
        // A null item clears both texts. An item whose label is null clears only the label, so a
        // named item with no label shows its name beside empty label text.
        tvName.setText(item == null ? null : item.getName());
        tvLabel.setText(item == null || item.getLabel() == null ? null : item.getLabel().getText());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the starting -1, means bindings are pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
