/*
 * Shows a tooltip beside an anchor view with a body text and a tappable title. Tapping the title
 * closes the tooltip and stores screenIndex + 1 through the data manager. A touch outside also
 * closes it, but a touch inside does not.
 */
package app.grow.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.data.DataManager
import app.databinding.GrowInstituteTooltipBinding
import co.thanos.ykzsw.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import javax.inject.Inject

class CoachMarkHelper @Inject constructor() {

    fun showCoachMark(
        anchorImage: View?,
        coachMarkText: String,
        ctaText: String,
        xOff: Int,
        dataManager: DataManager,
        screenIndex: Int,
        context: Context,
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = GrowInstituteTooltipBinding.inflate(inflater)
        binding.bodyText.text = coachMarkText
        binding.titleText.text = ctaText

        // xOff becomes the tooltip's margin. The content view is the inflated layout's root, so
        // both texts set above appear in it.
        val tooltip: SimpleTooltip = SimpleTooltip.Builder(context)
            .anchorView(anchorImage)
            .contentView(binding.rootLayout, 0)
            .arrowColor(context.resources.getColor(R.color.white))
            .margin(xOff.toFloat())
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(false)
            .modal(false)
            .showArrow(true)
            .transparentOverlay(false)
            .arrowDirection(1)
            .build()
        binding.titleText.setOnClickListener {
            if (tooltip.isShowing())
                tooltip.dismiss()
            // This runs on every title tap, even when the tooltip is no longer showing.
            dataManager.setCurrentUserId(screenIndex + 1)
        }
        tooltip.show()
    }
}
