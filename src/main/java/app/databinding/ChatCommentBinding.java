/*
 * Binds a chat comment card and pushes three string variables (heading, subheading and footer)
 * into its text views. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the lock, then updates only the text views
 * whose bit, or the invalidate-all bit, is set. setVariable routes generic variable ids to those
 * setters. The bits are footer 0x1, subheading 0x2, heading 0x4 and invalidate-all 0x8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class ChatCommentBinding extends CardBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image and card get id-mapped slots, 4 and 5. The array has 6 slots, so slots 0
        // to 3 hold the root and the three text views passed below.
        sViewsWithIds.put(R.id.ivChatDP, 4);
        sViewsWithIds.put(R.id.cvCommentParent, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ChatCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ChatCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable objects are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHeading.setTag(null);
        this.tvSubheading.setTag(null);
        this.tvFooter.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings writes all three texts, even before any setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask in executeBindings (0xc, 0xa and 0x9), so this one bit
                // refreshes all three views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids are the ones the setters pass to notifyPropertyChanged
            if (8 == variableId) {
                // A non-String value throws ClassCastException here; null passes through.
                setHeading((String) variable);
            }
            else if (9 == variableId) {
                setSubheading((String) variable);
            }
            else if (16 == variableId) {
                setFooter((String) variable);
            }
            else {
                // Unknown ids report false so the caller knows this layout has no such variable.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHeading(@Nullable String Heading) {
        // The field is written before the bit is set, and executeBindings reads the field only
        // after taking the bits.
        this.mHeading = Heading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers that property 8 changed, then schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSubheading(@Nullable String Subheading) {
        this.mSubheading = Subheading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setFooter(@Nullable String Footer) {
        this.mFooter = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one synchronized block means a setter that runs during the
            // update sets a fresh bit and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Footer = this.mFooter;
        java.lang.String Subheading = this.mSubheading;
        java.lang.String Heading = this.mHeading;
        // 0xc is heading 0x4 plus invalidate 0x8. For example, after only setHeading the flags are
        // 0x4: 0x4 & 0xc is nonzero, while 0x4 & 0xa and 0x4 & 0x9 are zero, so only tvHeading is
        // written.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeading, Heading);
        }
        // 0xa is subheading 0x2 plus invalidate 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubheading, Subheading);
        }
        // 0x9 is footer 0x1 plus invalidate 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFooter, Footer);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
