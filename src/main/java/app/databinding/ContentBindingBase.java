/*
 * Abstract data-binding base that only holds a fixed set of views: two images, five text views and
 * two plain divider views, all passed in through the constructor and kept as final public fields.
 * The subclass finds these views and decides which layout view fills each slot, so a field name
 * need not match the id of the view it holds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBindingBase extends ViewDataBinding {
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvCount;
    public final TextView tvTime;
    public final TextView tvStatus;
    public final View dividerTop;
    public final View dividerBottom;

    public ContentBindingBase(Object obj, View root, int i, ImageView imageLeft, ImageView imageRight, TextView tvTitle, TextView tvSubtitle, TextView tvCount, TextView tvTime, TextView tvStatus, View dividerTop, View dividerBottom) {
        super(obj, root, i);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
        this.tvStatus = tvStatus;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
