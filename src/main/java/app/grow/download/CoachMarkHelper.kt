package app.grow.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.data.DataManager
import app.databinding.GrowInstituteTooltipBinding
import co.thanos.ykzsw.R
import simpletooltip.resources.f_2
import javax.inject.Inject

class CoachMarkHelper @Inject constructor() {

    /**
     * Shows a tooltip with the given body and button text next to anchorImage, shifted
     * horizontally by xOff.
     */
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

        val tooltip: f_2 = f_2.j_2(context)
            .F(anchorImage)
            .J(binding.contentLayout, 0)
            .H(context.resources.getColor(R.color.white))
            .M(xOff)
            .L(true)
            .K(false)
            .G(false)
            .O(true)
            .P(false)
            .N(1)
            .I()
        // Tapping the button closes the tooltip only when it is showing, then stores screenIndex +
        // 1, so index 0 stores 1.
        binding.titleText.setOnClickListener {
            if (tooltip.O())
                tooltip.M()
            dataManager.currentUserId = screenIndex + 1
        }
        // The tooltip is displayed only after the click handler is attached.
        tooltip.P()
    }
}
