/*
 * Declares the grading presenter contract: loading grade stats and saving updated grades.
 */
package app.grading.mvp

import app.ui.base.MvpPresenter
import com.google.gson.JsonObject

interface GradingPresenter<V : GradingView> : MvpPresenter<V> {

    fun updateGrades(variables: JsonObject?)
    fun fetchGrades()
}
