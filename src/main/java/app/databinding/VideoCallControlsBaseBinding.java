/*
 * Abstract data-binding base for the call controls bar. It keeps final references to an icon and a
 * label for most controls, plus a settings icon, an unread count label and a constraint Group.
 * VideoCallControlsBinding fills these from its mapped views, and each field is assigned once, in
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class VideoCallControlsBaseBinding extends ViewDataBinding {
    public final ImageView chatIcon;
    public final TextView chatText;
    public final ImageView endCallIcon;
    public final TextView endCallText;
    public final ImageView handRaiseIcon;
    public final TextView handRaiseText;
    public final ImageView muteStatusIcon;
    public final TextView muteStatusText;
    public final TextView newMessageCountText;
    public final ImageView rotateCameraIcon;
    public final TextView rotateCameraText;
    public final ImageView screenShareIcon;
    public final TextView screenShareText;
    public final ImageView settingsIcon;
    /**
     * A ConstraintLayout Group, so changing its visibility changes every view it references
     * together.
     */
    public final Group tutorGroup;
    public final ImageView videoStatusIcon;
    public final TextView videoStatusText;

    /**
     * Takes the Group, then eight ImageViews, then eight TextViews. Each block is ordered
     * alphabetically by field name: the icons run from chat to video status with settings seventh,
     * and the labels put the new message count fifth. Values of the same type can be swapped
     * without a compile error, so a mistake here silently mislabels views.
     */
    public VideoCallControlsBaseBinding(Object obj, View view, int i, Group group, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        super(obj, view, i);
        this.tutorGroup = group;
        this.chatIcon = imageView;
        this.endCallIcon = imageView2;
        this.handRaiseIcon = imageView3;
        this.muteStatusIcon = imageView4;
        this.rotateCameraIcon = imageView5;
        this.screenShareIcon = imageView6;
        this.settingsIcon = imageView7;
        this.videoStatusIcon = imageView8;
        this.chatText = textView;
        this.endCallText = textView2;
        this.handRaiseText = textView3;
        this.muteStatusText = textView4;
        this.newMessageCountText = textView5;
        this.rotateCameraText = textView6;
        this.screenShareText = textView7;
        this.videoStatusText = textView8;
    }
}
