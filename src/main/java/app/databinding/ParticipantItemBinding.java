/*
 * Data binding for a participant row. A ConstraintLayout holds picture, admin, mic-allow and
 * mic-deny views found by id, plus name and info text views filled from the participantName and
 * participantInfo variables. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings then copies and clears the flags under the lock and updates only the text views
 * whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class ParticipantItemBinding extends BaseParticipantBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are views known by id only. Slots 1 and 2 are the name and info text views,
        // whose tags the constructor sets to null after mapping.
        viewsWithIds.put(R.id.iv_participant_pic, 3);
        viewsWithIds.put(R.id.tvAdmin, 4);
        viewsWithIds.put(R.id.ivMicAllow, 5);
        viewsWithIds.put(R.id.ivMicDeny, 6);
    }
    // views
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;
    public ParticipantItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public ParticipantItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,  root, 0
                ,(ImageView) bindings[5]
                ,(ImageView) bindings[6]
                ,(ImageView) bindings[3]
                ,(TextView) bindings[4]
                ,(TextView) bindings[1]
                ,(TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvParticipantName.setTag(null);
        this.tvParticipantInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String participantName = this.participantName;
        String participantInfo = this.participantInfo;
        // Bit 0x1 marks a new name and 0x8 a full invalidate, so mask 0x9 refreshes the name text
        // on either. For example, after only setParticipantInfo the flags are 0x2, and this branch
        // is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvParticipantName, participantName);
        }
        // 0xa is 0x2 for info plus 0x8 for invalidateAll, so the first bind after construction
        // sets both text views.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvParticipantInfo, participantInfo);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setParticipantName(String participantName) {

        this.participantName = participantName;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setParticipantInfo(String participantInfo) {

        this.participantInfo = participantInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        // position is only stored: it sets no dirty bit and requests no rebind, so changing it
        // alone updates no view.
        this.position = position;
    }
}
