// Stand-in for com.yarolegovich.discretescrollview.transform.Pivot: the point an item is scaled about.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    private final int axis;
    private final int mode;

    private Pivot(int axis, int mode) {
        this.axis = axis;
        this.mode = mode;
    }

    void setOn(View view) {
        if (axis == 0) {
            view.setPivotX(mode == 0 ? 0 : mode == 1 ? view.getWidth() * 0.5f : view.getWidth());
        } else {
            view.setPivotY(mode == 0 ? 0 : mode == 1 ? view.getHeight() * 0.5f : view.getHeight());
        }
    }

    public enum X {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int mode;

        X(int mode) {
            this.mode = mode;
        }

        public Pivot create() {
            return new Pivot(0, mode);
        }
    }

    public enum Y {
        TOP(0), CENTER(1), BOTTOM(2);

        private final int mode;

        Y(int mode) {
            this.mode = mode;
        }

        public Pivot create() {
            return new Pivot(1, mode);
        }
    }
}
