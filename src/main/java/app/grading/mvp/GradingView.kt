/*
 * Callbacks the grading presenter drives: show fetched grade settings and confirm a save.
 */
package app.grading.mvp

import app.ui.base.MvpView
import app.data.model.gradingSetting.GradingSetting

interface GradingView : MvpView {

    fun showGradingSetting(gradingSetting: GradingSetting)
    fun onGradesSaved()
}
