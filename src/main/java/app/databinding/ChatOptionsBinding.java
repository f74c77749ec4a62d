/*
 * Binds the chat options layout, which holds a raise-hand group, two switches, several text views
 * and a plain view, to a PollViewModel through the SettingsToggleBinding base. mapBindings walks
 * the root once and fills a nine-slot array. Slot 0 is the root ConstraintLayout, and slots 1 to 8
 * follow the id table in sViewsWithIds; the second constructor casts those slots into the base
 * fields. executeBindings reads nothing from the view model and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.livesession.viewmodel.PollViewModel;

import co.thanos.ykzsw.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class ChatOptionsBinding extends SettingsToggleBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The numbers must match the indices
        // cast in the constructor: switchHandRaise, for example, goes to slot 7, which is passed
        // as the first SwitchMaterial.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupRaiseHand, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.tv3, 5);
        sViewsWithIds.put(R.id.tv4, 6);
        sViewsWithIds.put(R.id.switchHandRaise, 7);
        sViewsWithIds.put(R.id.switchRepliesChat, 8);
    }
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 2;
     * any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    public ChatOptionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the array: the root plus the eight ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ChatOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Group) bindings[1]
            , (SwitchMaterial) bindings[7]
            , (SwitchMaterial) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(PollViewModel viewModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind, so calling it
        // changes nothing on screen by itself.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Every read and write of mDirtyFlags locks this object, so this reset cannot interleave
        // with invalidateAll setting the flag.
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
