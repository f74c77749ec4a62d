package app.ui.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Shrinks and fades neighbouring pages while paging, with scale at least 0.85 and alpha at least
 * 0.5.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val MIN_SCALE = 0.85f
        val MIN_ALPHA = 0.5f
        val pageWidth = view.width
        val pageHeight = view.height
        when {
            position < -1 -> // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            position <= 1 -> {// [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = (MIN_SCALE).coerceAtLeast(1 - Math.abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                if (position < 0) {
                    // Pulls shrunken pages back toward the centre so the gap between pages stays
                    // small.
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    view.translationX = -horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA))
            }
            else -> // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
        }
    }
}
