/*
 * Fetches a student's profile tabs by passing the stored secret and the student id to
 * DataManager.getProfileTabs.
 */
package app.room.list

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.studentprofile.TabsResponseModel
import app.ui.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentProfilePresenterImpl<V> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StudentProfilePresenter<V> {
    override fun fetchStudentTabs(studentId: Int): Observable<TabsResponseModel> {
        // Returns the Observable with no scheduler applied; RoomFragment chooses the threads and
        // adds the retries.
        return dataManager.getProfileTabs(dataManager.storedSecret, studentId)
    }
}
