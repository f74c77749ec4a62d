/*
 * Stacks a label and a spinner centered in a FrameLayout. setLoading swaps which one shows, and
 * setButtonEnabled changes the enabled state and fades the button. Both recompute isClickable from
 * isLoading and isEnabled, so the button is clickable only while enabled and not loading,
 * whichever is called last. setTextAndIcon updates the label and then applies the loading state.
 */
package app.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A button showing a label with an optional start icon, or a spinner in place of the label while
 * loading; it takes no clicks while loading or disabled.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        // 8dp between icon and text is converted to pixels; at density 2.0 that is 16px.
        compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    }

    private val progress = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = GONE
    }

    private var isLoading = false

    init {
        // The spinner is 24dp square, which is 48px at density 2.0.
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(size, size, Gravity.CENTER))
        isClickable = true
        isFocusable = true
        if (attrs != null) {
            // Only android:text is read from the XML attributes.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            label.text = a.getText(0)
            a.recycle()
        }
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        // INVISIBLE keeps the label's size, so the button does not shrink while the spinner shows.
        label.visibility = if (loading) INVISIBLE else VISIBLE
        progress.visibility = if (loading) VISIBLE else GONE
        isClickable = !loading && isEnabled
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
        isClickable = enabled && !isLoading
    }

    fun setTextAndIcon(loading: Boolean, text: CharSequence?, @DrawableRes icon: Int) {
        label.text = text
        // An icon of 0 sets no drawable. Being relative, the icon sits at the start side, which is
        // the right side in right-to-left layouts.
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        setLoading(loading)
    }
}
