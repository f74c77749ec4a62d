// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar: a two-thumb range slider holding its bounds and selection.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * With no onDraw or onTouchEvent, nothing is drawn and the thumbs cannot be dragged, unlike the
 * library's slider; the selection changes only through apply().
 */
public class CrystalRangeSeekbar extends View {
    private int minValue = 0;
    private int maxValue = 100;
    private int minStartValue = 0;
    private int maxStartValue = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(int minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(int maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Places the thumbs at the start values, kept inside the bounds and in order. */
    public void apply() {
        selectedMin = Math.max(minValue, Math.min(minStartValue, maxValue));
        selectedMax = Math.min(maxValue, Math.max(maxStartValue, selectedMin));
        invalidate();
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    /** The listener hears the current selection at once, as the library does. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
    }
}
