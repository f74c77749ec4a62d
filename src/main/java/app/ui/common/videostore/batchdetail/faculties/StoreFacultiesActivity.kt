/*
 * Pages faculties from FacultyViewModel into StoreFacultiesAdapter. It fetches the first page on
 * start, fetches the next page when the list cannot scroll further down, and reloads the first
 * page after every successful add or removal. Adding sends one contact built from the name and
 * mobile fields; removing sends the faculty's id with active set to 0. Errors from either change
 * show the network error's message through onError.
 */
package app.ui.common.videostore.batchdetail.faculties

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.overview.faculty.FacultiesInfoModel
import app.data.model.videostore.overview.faculty.UpdateFacultyModel
import app.overview.faculty.StoreFacultiesAdapter
import app.ui.base.BaseActivity
import app.ui.base.NetworkError
import app.ui.base.ResourceStatus
import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity
import app.ui.videostore.faculty.FacultyViewModel
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * The faculties (co-owners) of one course: listed page by page, one removed with its delete icon,
 * one added by name and mobile number; numbers the server refuses are listed.
 */
class StoreFacultiesActivity : BaseActivity(), StoreFacultiesAdapter.StoreFacultyListener {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var viewModel: FacultyViewModel
    lateinit var adapter: StoreFacultiesAdapter

    /**
     * -1 when the Intent has no id; requests still go out with it.
     */
    private var courseId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_faculties)
        createActivityComponent().injectStoreFacultiesActivity(this)
        viewModel = ViewModelProvider(this, vmFactory)[FacultyViewModel::class.java]
        courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)

        adapter = StoreFacultiesAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_faculties).apply {
            layoutManager = LinearLayoutManager(this@StoreFacultiesActivity)
            adapter = this@StoreFacultiesActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Loads the next page only at the bottom, and only when the view model reports
                    // more pages and no fetch in flight, so repeated scroll events do not stack
                    // requests.
                    if (!recyclerView.canScrollVertically(1) && viewModel.hasMore && !viewModel.loading) {
                        viewModel.fetchFaculties(false, courseId)
                    }
                }
            })
        }
        findViewById<TextView>(R.id.btn_add_faculty).setOnClickListener {
            // Takes the fields as typed, including empty strings. They are cleared only after the
            // add succeeds, so a failed add leaves them in place for another try.
            val contact = AddContactManuallyActivity.contact(findViewById<EditText>(R.id.et_name).text.toString(),
                findViewById<EditText>(R.id.et_mobile).text.toString())
            viewModel.addFaculties(courseId, arrayListOf(contact))
        }
        findViewById<TextView>(R.id.btn_add_from_contacts).setOnClickListener {
            startActivity(Intent(this, AddStudentFromContactsActivity::class.java)
                .putExtra(AddStudentFromContactsActivity.PARAM_MODE, AddStudentFromContactsActivity.MODE_COURSE_FACULTY)
                .putExtra(AddStudentFromContactsActivity.PARAM_COURSE_ID, courseId))
        }

        viewModel.getAllFacultiesLiveData().observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                // The data is a pair in which clear says whether the list replaces the shown
                // faculties or extends them. A success without data is ignored, and a missing list
                // is passed as empty.
                val (clear, model) = it.data ?: return@observe
                adapter.updateFaculties(clear, model.facultiesModel?.facultiesInfoList ?: ArrayList())
            }
        }
        viewModel.addFacultyLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // The text comes from AddContactManuallyActivity.notAddedText applied to the
                    // invalid contacts of the response, which may be null.
                    findViewById<TextView>(R.id.tv_invalid_faculties).text = AddContactManuallyActivity.notAddedText(this,
                        it.data?.facultyAddedDataModel?.invalidContactsList)
                    findViewById<EditText>(R.id.et_name).setText("")
                    findViewById<EditText>(R.id.et_mobile).setText("")
                    viewModel.fetchFaculties(true, courseId)
                }
                // The message is null when the error is not a NetworkError or carries no retrofit
                // exception.
                ResourceStatus.ERROR -> onError((it.error as? NetworkError)?.retrofitException?.errorMessage)
                else -> {}
            }
        }
        viewModel.updateFacultyLiveData.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    showToast(it.data)
                    viewModel.fetchFaculties(true, courseId)
                }
                ResourceStatus.ERROR -> onError((it.error as? NetworkError)?.retrofitException?.errorMessage)
                else -> {}
            }
        }
        viewModel.fetchFaculties(true, courseId)
    }

    override fun onFacultyDeleteClicked(faculty: FacultiesInfoModel, position: Int) {
        // Removal is sent as an update, not a delete: only id and active (set to 0) are filled in
        // on the model.
        viewModel.updateFaculties(courseId, arrayListOf(UpdateFacultyModel().apply {
            id = faculty.id
            active = 0
        }))
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
    }
}
