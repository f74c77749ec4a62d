/*
 * Abstract data-binding base for the share info panel. It keeps final references to the text
 * options, close button, info container and three divider views. ShareInfoBinding fills these from
 * the views it maps and passes the root and local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ShareInfoBaseBinding extends ViewDataBinding {
    public final TextView addImages;
    public final ImageView closeButton;
    public final LinearLayout infoLayout;
    public final TextView shareText;
    public final TextView takePictures;
    public final TextView uploadPdfs;
    public final View viewDivider;
    public final View viewDivider1;
    public final View viewDivider2;

    /**
     * Four TextViews and three plain Views share types, so the subclass must pass them in exactly
     * this parameter order or fields get the wrong views.
     */
    public ShareInfoBaseBinding(Object obj, View view, int i, TextView textView, ImageView imageView, LinearLayout linearLayout, TextView textView2, TextView textView3, TextView textView4, View view2, View view3, View view4) {
        super(obj, view, i);
        this.addImages = textView;
        this.closeButton = imageView;
        this.infoLayout = linearLayout;
        this.shareText = textView2;
        this.takePictures = textView3;
        this.uploadPdfs = textView4;
        this.viewDivider = view2;
        this.viewDivider1 = view3;
        this.viewDivider2 = view4;
    }
}
