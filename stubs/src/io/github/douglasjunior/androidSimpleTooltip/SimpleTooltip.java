// Stand-in for the SimpleTooltip library (io.github.douglasjunior.androidSimpleTooltip): a content view in a popup under its anchor.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SimpleTooltip {

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        popup = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.modal);
        popup.setBackgroundDrawable(new ColorDrawable(builder.arrowColor));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) {
            builder.contentView.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        if (builder.anchorView != null && builder.anchorView.getWindowToken() != null) {
            popup.showAsDropDown(builder.anchorView, (int) builder.margin, 0);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int arrowColor;
        private float margin;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        /**
         * showArrow, transparentOverlay and arrowDirection are never read, so no arrow or overlay
         * is drawn, unlike the library.
         */
        private boolean showArrow = true;
        private boolean transparentOverlay = true;
        private int arrowDirection;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** The view to show; textViewId names its text view, 0 for a view with no text of the tooltip's own. */
        public Builder contentView(View contentView, int textViewId) {
            // textViewId is ignored here; the library uses it to find the view that holds the
            // tooltip's text.
            this.contentView = contentView;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder arrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public SimpleTooltip build() {
            // The library makes a default text view when no content is given and throws without an
            // anchor; this stub throws without content and accepts a null anchor.
            if (contentView == null) {
                throw new IllegalArgumentException("The content view is required");
            }
            return new SimpleTooltip(this);
        }
    }
}
