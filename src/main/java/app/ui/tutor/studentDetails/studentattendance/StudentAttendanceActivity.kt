/*
 * Hosts one attendance fragment built from the Intent's batch id and student, with the batch code
 * as the title. Each time the activity starts, it tells the fragment that its view is ready.
 */
package app.ui.tutor.studentDetails.studentattendance

import android.os.Bundle
import app.data.model.base.StudentBaseModel
import app.ui.base.BaseActivity
import app.ui.student.attendance.StudentAttendanceFragment
import co.thanos.ykzsw.R

/**
 * One student's attendance in one batch ("PARAM_BATCH_ID", "PARAM_STUDENT"), month by month.
 */
class StudentAttendanceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_attendance)
        title = intent.getStringExtra("PARAM_BATCH_CODE")
        if (savedInstanceState == null) {
            // A missing batch id reaches the fragment as -1. The fragment is added only on a fresh
            // start, because after re-creation the restored one is already in the container.
            val fragment = StudentAttendanceFragment.newInstance(intent.getIntExtra("PARAM_BATCH_ID", -1),
                intent.getParcelableExtra<StudentBaseModel>("PARAM_STUDENT"))
            supportFragmentManager.beginTransaction().replace(R.id.attendance_container, fragment).commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        (supportFragmentManager.findFragmentById(R.id.attendance_container) as StudentAttendanceFragment?)?.onViewReady()
    }
}
