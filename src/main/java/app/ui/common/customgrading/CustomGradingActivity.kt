/*
 * Loads grade boundaries from the presenter into editable rows and saves them back as one JSON
 * object. showGradingSetting rebuilds one row per grade, and gradesJson reads every row back in
 * screen order when save is tapped. A successful save calls fetchGrades again, so the rows are
 * rebuilt from a fresh fetch after each save.
 */
package app.ui.common.customgrading

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.data.model.gradingSetting.GradingSetting
import app.grading.mvp.GradingPresenter
import app.grading.mvp.GradingView
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject

/**
 * The institute's grade boundaries for tests: each grade with the lowest percentage that earns it,
 * edited in place and saved together.
 */
class CustomGradingActivity : BaseActivity(), GradingView {

    @Inject
    lateinit var gradingPresenter: GradingPresenter<GradingView>

    lateinit var gradesLayout: LinearLayout
    lateinit var saveButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_grading)
        createActivityComponent().injectCustomGradingActivity(this)
        gradingPresenter.onAttach(this)

        gradesLayout = findViewById(R.id.ll_grades)
        saveButton = findViewById(R.id.b_save)
        // The rows are read at click time, so unsaved edits are included.
        saveButton.setOnClickListener { gradingPresenter.updateGrades(gradesJson()) }

        gradingPresenter.fetchGrades()
    }

    override fun onDestroy() {
        gradingPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Builds {"grades":[{"grade":…,"minPercent":…},…]}; a percentage that does not parse, such as
     * an empty box or "abc", becomes a JSON null instead of failing.
     */
    private fun gradesJson(): JsonObject {
        val grades = JsonArray()
        for (i in 0 until gradesLayout.childCount) {
            val row = gradesLayout.getChildAt(i)
            val grade = JsonObject()
            grade.addProperty("grade", row.findViewById<EditText>(R.id.et_grade).text.toString().trim())
            grade.addProperty("minPercent", row.findViewById<EditText>(R.id.et_min_percent).text.toString().toDoubleOrNull())
            grades.add(grade)
        }
        return JsonObject().apply { add("grades", grades) }
    }

    override fun showGradingSetting(gradingSetting: GradingSetting) {
        // Clears old rows so the reload after a save does not stack duplicates.
        gradesLayout.removeAllViews()
        // A null grade list shows no rows.
        for (grade in gradingSetting.grades ?: arrayListOf()) {
            val row: View = layoutInflater.inflate(R.layout.item_grade_row, gradesLayout, false)
            row.findViewById<EditText>(R.id.et_grade).setText(grade.grade)
            // A null percentage leaves the box empty.
            row.findViewById<EditText>(R.id.et_min_percent).setText(grade.minPercent?.let { formatPercent(it) })
            gradesLayout.addView(row)
        }
    }

    /**
     * Whole values drop the decimal part: 40.0 shows as "40", while 42.5 stays "42.5".
     */
    private fun formatPercent(value: Double): String =
            if (value == Math.floor(value)) value.toLong().toString() else value.toString()

    override fun onGradesSaved() {
        showToast(getString(R.string.grades_saved))
        gradingPresenter.fetchGrades()
    }
}
