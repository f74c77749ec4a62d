/*
 * Binds the views of one scene card: a background card and image, a nested RecyclerView of scene
 * elements, and two text views. inflate inflates the scene item layout, adds it to a parent if
 * asked, and passes it to bind. bind looks up the five children by ID and throws, naming the first
 * one missing. The root view given to bind is kept as rootView and must be a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.thanos.ykzsw.R;

public final class SceneItemBinding implements ViewBinding {
    public final CardView cvBackground;
    public final ImageView ivBackground;
    public final RecyclerView rvSceneElements;
    public final ConstraintLayout rootView;
    public final TextView tvSerialNumber;
    /**
     * This field is found under R.id.vertical_ruler, an ID that does not match the field name, so
     * searching the layout by field name will miss it.
     */
    public final TextView tvVerticalRuler;

    public SceneItemBinding(ConstraintLayout constraintLayout, CardView cardView, ImageView imageView, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.cvBackground = cardView;
        this.ivBackground = imageView;
        this.rvSceneElements = recyclerView;
        this.tvSerialNumber = textView;
        this.tvVerticalRuler = textView2;
    }

    /**
     * Lookup order is cv_background, iv_background, rv_scene_elements, tv_serial_number, then
     * vertical_ruler. i is reassigned before each lookup. For example, if the first three exist
     * but tv_serial_number is missing, i stays R.id.tv_serial_number and the exception message
     * names it.
     */
    public static SceneItemBinding bind(View view) {
        int i = R.id.cv_background;
        CardView cardView = (CardView) view.findViewById(R.id.cv_background);
        if (cardView != null) {
            i = R.id.iv_background;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_background);
            if (imageView != null) {
                i = R.id.rv_scene_elements;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_scene_elements);
                if (recyclerView != null) {
                    i = R.id.tv_serial_number;
                    TextView textView = (TextView) view.findViewById(R.id.tv_serial_number);
                    if (textView != null) {
                        i = R.id.vertical_ruler;
                        TextView textView2 = (TextView) view.findViewById(R.id.vertical_ruler);
                        if (textView2 != null) {
                            // The RecyclerView is only stored; no adapter or layout manager is set
                            // here.
                            return new SceneItemBinding((ConstraintLayout) view, cardView, imageView, recyclerView, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * attachToRoot is false and the view is added manually when z is true, so bind always receives
     * the inflated item root rather than the parent.
     */
    public static SceneItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_grow_scene_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
