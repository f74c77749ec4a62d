/*
 * Abstract data binding for a participant row. It exposes six views as final fields and declares
 * setters for the name, info and position variables, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A room participant's row: the picture, the admin tag, the mic allow/deny icons and the name and
 * info texts, with the variables the row binds.
 */
public abstract class BaseParticipantBinding extends ViewDataBinding {
    public final ImageView ivMicAllow;
    public final ImageView ivMicDeny;
    public final ImageView ivParticipantPic;
    public final TextView tvAdmin;
    public final TextView tvParticipantName;
    public final TextView tvParticipantInfo;

    /**
     * Protected so the implementing subclass can keep the bound values; this class itself never
     * reads them.
     */
    protected String participantName;
    protected String participantInfo;
    protected Integer position;

    /**
     * Passes the binding component, the root and the observed-field count to ViewDataBinding, and
     * keeps the views it is given without looking any up.
     */
    protected BaseParticipantBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivMicAllow,
                                     ImageView ivMicDeny, ImageView ivParticipantPic, TextView tvAdmin,
                                     TextView tvParticipantName, TextView tvParticipantInfo) {
        super(bindingComponent, root, localFieldCount);
        this.ivMicAllow = ivMicAllow;
        this.ivMicDeny = ivMicDeny;
        this.ivParticipantPic = ivParticipantPic;
        this.tvAdmin = tvAdmin;
        this.tvParticipantName = tvParticipantName;
        this.tvParticipantInfo = tvParticipantInfo;
    }

    /**
     * The subclass decides how each value reaches the views.
     */
    public abstract void setParticipantName(String participantName);

    public abstract void setParticipantInfo(String participantInfo);

    public abstract void setPosition(Integer position);
}
