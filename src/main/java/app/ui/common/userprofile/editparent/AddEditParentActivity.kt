/*
 * Add or edit form for a parent contact. A parent id of -1, including a missing extra, means
 * adding a parent for the student id; any other value updates that parent with the parent role.
 * Done requires only a name. The presenter reports success through onProfileUpdated, which sets
 * RESULT_OK and closes the screen.
 */
package app.ui.common.userprofile.editparent

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import profile.contacts.ProfileContactContract
import profile.contacts.QuizView

/**
 * Adds a parent to the student EXTRA_STUDENT_ID, or edits the parent EXTRA_PARENT_ID (name and
 * number prefilled from EXTRA_USER_NAME / EXTRA_USER_NUMBER); the result is RESULT_OK once saved.
 */
class AddEditParentActivity : BaseActivity(), QuizView {

    lateinit var contactPresenter: ProfileContactContract<QuizView>

    private lateinit var nameInput: EditText
    private lateinit var mobileInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_parent)
        createActivityComponent()?.injectAddEditParentActivity(this)
        contactPresenter.onAttach(this)

        // Both ids default to -1 when absent, so in add mode a missing student id is passed on as
        // -1.
        val parentId = intent.getIntExtra(EXTRA_PARENT_ID, -1)
        val studentId = intent.getIntExtra(EXTRA_STUDENT_ID, -1)
        // The title uses the same -1 test as the Done button.
        title = if (parentId == -1) "Add Parent" else "Edit Parent"
        nameInput = findViewById(R.id.et_name)
        mobileInput = findViewById(R.id.et_mobile)
        nameInput.setText(intent.getStringExtra(EXTRA_USER_NAME))
        mobileInput.setText(intent.getStringExtra(EXTRA_USER_NUMBER))

        findViewById<android.view.View>(R.id.btn_done).setOnClickListener {
            val name = nameInput.text.toString().trim()
            val mobile = mobileInput.text.toString().trim()
            // The mobile number is not validated here and may be sent empty.
            if (name.isEmpty()) {
                showToast("Please enter the parent's name")
            } else if (parentId == -1) {
                contactPresenter.addParentContact(name, mobile, studentId)
            } else {
                contactPresenter.updateProfile(name, mobile, parentId, AppHelper.UserRole.PARENT.value)
            }
        }
    }

    override fun onDestroy() {
        contactPresenter.onDetach()
        super.onDestroy()
    }

    override fun onProfileUpdated() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Part of QuizView; the value comes from DateUtils2.getCountryCode for this context.
     */
    override fun getCountryCode(): String = DateUtils2.getCountryCode(this)

    companion object {
        const val EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID"
        const val EXTRA_PARENT_ID = "EXTRA_PARENT_ID"
        const val EXTRA_USER_NAME = "EXTRA_USER_NAME"
        const val EXTRA_USER_NUMBER = "EXTRA_USER_NUMBER"
    }
}
