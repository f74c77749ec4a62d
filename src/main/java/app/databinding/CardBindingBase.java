/*
 * Abstract data-binding base for a card layout with a card, an icon and three text views, all
 * handed in by the subclass constructor and kept as final public fields. It declares setters for
 * footer, heading and subheading text that subclasses must implement, next to public m-fields for
 * those strings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
    /**
     * These start null and only change through the subclass setters.
     */
    public String mFooter;
    public String mHeading;
    public String mSubheading;
    public final CardView card;
    public final ImageView icon;
    public final TextView tvHeading;
    public final TextView tvSubheading;

    public final TextView tvFooter;

    public abstract void setFooter(String str);

    public abstract void setHeading(String str);

    public abstract void setSubheading(String str);

    public CardBindingBase(Object obj, View view, int i, CardView cardView, ImageView imageView, TextView textView, TextView textView2, TextView tvFooter) {
        super(obj, view, i);
        this.card = cardView;
        this.icon = imageView;
        this.tvHeading = textView;
        this.tvSubheading = textView2;
        this.tvFooter = tvFooter;
    }
}
