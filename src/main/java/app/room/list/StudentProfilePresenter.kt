/*
 * Presenter contract that fetches a student's profile tabs by numeric id as an Observable.
 */
package app.room.list

import app.ui.base.MvpPresenter
import app.data.model.studentprofile.TabsResponseModel
import io.reactivex.Observable

interface StudentProfilePresenter<V>: MvpPresenter<V>{
    fun fetchStudentTabs(studentId : Int) : Observable<TabsResponseModel>
}
