/*
 * Student profile actions: toggle active state, change the profile image, delete the student,
 * check login and load tabs.
 */
package app.studentprofile.mvp

import app.ui.base.MvpPresenter

interface StudentProfilePresenter<V : StudentProfileView> : MvpPresenter<V> {

    fun setStudentActive(studentId: Int, isActive: Int)
    fun updateProfileImage(url: String, userId: Int)
    fun deleteStudent(userId: Int)
    fun isLoggedIn(): Boolean
    fun loadTabs(profileId: Int)
}
