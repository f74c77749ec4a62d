/*
 * Presenter contract for live sessions: loading a class's live data, creating or updating a
 * session, reading one session's details and deleting one. setLiveMode picks which endpoints the
 * implementation calls, so it should be set before the other calls.
 */
package app.ui.courselist

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface LiveSessionPresenter<V : MvpView?> : MvpPresenter<V> {
    fun fetchLiveData(
        batchId: Int,
        classId: Int
    )

    fun createLiveSession(
        componentNameIds: IntArray?,
        componentNameId: Int,
        componentType: Int,
        title: String,
        expectedStudent: Long,
        expectedDuration: Long,
        scheduleTime: Long?,
        isSchedule: Int,
        isWeb: Int,
        isUpdate: Boolean,
        liveClassId: Int,
        isSendSms: Boolean,
        showOnWeb: Boolean,
    )

    fun setLiveMode(liveMode: Boolean)

    fun fetchSessionDetails(liveSessionId: Int)

    fun deleteSession(liveSessionId: Int)
}
