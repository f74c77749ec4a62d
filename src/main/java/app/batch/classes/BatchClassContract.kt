/*
 * Declares the presenter for a batch's classes: faculty and subject choices, the selected subject,
 * faculty and times, and calls that load choices and create or update a class.
 */
package app.batch.classes

import app.ui.base.MvpPresenter
import app.data.model.base.NameId
import app.data.model.days.DayV2

interface BatchClassContract<V : BatchClassView> : MvpPresenter<V> {
    var faculties: ArrayList<NameId>
    var subjects: ArrayList<NameId>

    fun loadSubjects(batchId: Int)

    var faculty:NameId?
    var subject:NameId?
    var startTime:String
    var endTime:String
    fun updateClass(classId:Int, batchId: Int)
    fun loadBatchFaculties(searchQuery: String?,batchid : Int, batchOwnerName :String)
    fun addClass(days:ArrayList<DayV2>, batchId: Int)
}
