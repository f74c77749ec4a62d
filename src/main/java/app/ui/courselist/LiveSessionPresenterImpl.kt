/*
 * Drives the live-session screen by sending list, create, update, detail and delete requests
 * through the data manager and passing each result to a LiveSessionView. The liveMode flag is
 * false until setLiveMode is called. For create, update, details and delete it decides which of
 * two endpoint families is called and which view callback receives the result. Create and update
 * share one JSON body built by buildSessionRequest; the only difference is whether a session id is
 * included. Every request runs on the io scheduler, is observed on the ui scheduler and is tracked
 * in the composite disposable, and callbacks do nothing once the view has detached.
 */
package app.ui.courselist

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.GetLiveSessionDetailsResponse
import app.data.model.liveClasses.LiveDataResponseModel
import app.data.model.openvidu.createSessionRM.CreateOVLiveSessionResponseModel
import app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class LiveSessionPresenterImpl<V : LiveSessionView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    LiveSessionPresenter<V> {

    /**
     * Read through isLiveMode at the moment a request is built, so changing it later has no effect
     * on requests already sent.
     */
    private var liveMode = false

    /**
     * Unlike the other requests here, this one ignores liveMode.
     */
    override fun fetchLiveData(batchId: Int, classId: Int) {
        view.showProgress()
        // getLiveClassesBefore receives classId before batchId, the reverse of this method's
        // parameter order.
        compositeDisposable.add(
            dataManager.getLiveClassesBefore(
                dataManager.storedSecret,
                classId,
                batchId
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : Consumer<LiveDataResponseModel> {
                    override fun accept(liveDataResponseModel: LiveDataResponseModel) {
                        // When the view has detached, the result is dropped and hideProgress is
                        // not called.
                        if (!isViewAttached) {
                            return
                        }

                        view.hideProgress()
                        view.showLiveData(liveDataResponseModel)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        if (!isViewAttached) {
                            return
                        }

                        // Progress is hidden and the error is shown.
                        view.hideProgress()

                        // Anything that is not a RetrofitException gives a null exception, so
                        // showToast then receives null.
                        val exception = throwable as? RetrofitException
                        view.showToast(exception?.errorMessage)
                    }
                })
        )
    }

    /**
     * There are four paths. In liveMode, isUpdate false calls createLiveSession and isUpdate true
     * calls updateLiveSession; otherwise createOnlineLiveSession or updateLiveSchedule is called.
     * liveClassId reaches the body only on the update paths.
     */
    override fun createLiveSession(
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
    ) {
        // Shown once before branching; every path hides it again on success or error, but only
        // while the view is attached.
        view.showProgress()
        if (isLiveMode()) {
            if (!isUpdate)
                // Live-mode create passes -1, so liveSessionId is left out of the body.
                compositeDisposable.add(
                    dataManager.createLiveSession(
                        dataManager.storedSecret,
                        buildSessionRequest(
                            componentNameIds,
                            componentNameId,
                            componentType,
                            title,
                            expectedStudent,
                            expectedDuration,
                            scheduleTime,
                            isSchedule,
                            isWeb,
                            -1,
                            isSendSms,
                            showOnWeb
                        )
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : Consumer<CreateLiveSessionResponseModel> {
                            // In live mode, both create and update report through
                            // showSessionCreated with the whole response model.
                            override fun accept(liveSessionResponseModel: CreateLiveSessionResponseModel) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                view.showSessionCreated(liveSessionResponseModel)
                            }
                        }, object : Consumer<Throwable> {
                            // Every error handler in this class follows the same steps: return if
                            // detached, hide progress, then toast the Retrofit error message.
                            override fun accept(throwable: Throwable) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                val exception = throwable as? RetrofitException
                                view.showToast(exception?.errorMessage)
                            }
                        })
                )
            else
                compositeDisposable.add(
                    dataManager.updateLiveSession(
                        dataManager.storedSecret,
                        buildSessionRequest(
                            componentNameIds,
                            componentNameId,
                            componentType,
                            title,
                            expectedStudent,
                            expectedDuration,
                            scheduleTime,
                            isSchedule,
                            isWeb,
                            liveClassId,
                            isSendSms,
                            showOnWeb
                        )
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : Consumer<CreateLiveSessionResponseModel> {
                            // An update is reported through the same showSessionCreated callback
                            // as a create.
                            override fun accept(liveSessionResponseModel: CreateLiveSessionResponseModel) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                view.showSessionCreated(liveSessionResponseModel)
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                val exception = throwable as? RetrofitException
                                view.showToast(exception?.errorMessage)
                            }
                        })
                )
        } else {
            // In the other mode, createOnlineLiveSession handles a new session and
            // updateLiveSchedule an existing one, and both answer with
            // CreateOVLiveSessionResponseModel.
            if (!isUpdate)
                compositeDisposable.add(
                    dataManager.createOnlineLiveSession(
                        dataManager.storedSecret,
                        buildSessionRequest(
                            componentNameIds,
                            componentNameId,
                            componentType,
                            title,
                            expectedStudent,
                            expectedDuration,
                            scheduleTime,
                            isSchedule,
                            isWeb,
                            -1,
                            isSendSms,
                            showOnWeb
                        )
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : Consumer<CreateOVLiveSessionResponseModel> {
                            override fun accept(liveSessionResponseModel: CreateOVLiveSessionResponseModel) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                // Only createData is forwarded, as is, and it may be null, which
                                // the view's nullable parameter accepts.
                                view.showOvSessionCreated(liveSessionResponseModel.createData)
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                val exception = throwable as? RetrofitException
                                view.showToast(exception?.errorMessage)
                            }
                        })
                )
            else
                compositeDisposable.add(
                    dataManager.updateLiveSchedule(
                        dataManager.storedSecret,
                        buildSessionRequest(
                            componentNameIds,
                            componentNameId,
                            componentType,
                            title,
                            expectedStudent,
                            expectedDuration,
                            scheduleTime,
                            isSchedule,
                            isWeb,
                            liveClassId,
                            isSendSms,
                            showOnWeb
                        )
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : Consumer<CreateOVLiveSessionResponseModel> {
                            override fun accept(liveSessionResponseModel: CreateOVLiveSessionResponseModel) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                view.showOvSessionCreated(liveSessionResponseModel.createData)
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                if (!isViewAttached) {
                                    return
                                }

                                view.hideProgress()
                                val exception = throwable as? RetrofitException
                                view.showToast(exception?.errorMessage)
                            }
                        })
                )
        }
    }

    /**
     * Only stores the flag; requests already in flight keep the path chosen when they started.
     */
    override fun setLiveMode(liveMode: Boolean) {
        this.liveMode = liveMode
    }

    /**
     * Live mode loads through getLiveSessionDetails and reports to showSessionDetails; the other
     * mode uses getExistingLiveSession and showExistingSession.
     */
    override fun fetchSessionDetails(liveSessionId: Int) {
        view.showProgress()

        if (isLiveMode()) {
            compositeDisposable.add(
                dataManager.getLiveSessionDetails(
                    dataManager.storedSecret,
                    liveSessionId
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(object : Consumer<GetLiveSessionDetailsResponse> {
                        override fun accept(response: GetLiveSessionDetailsResponse) {
                            if (!isViewAttached) {
                                return
                            }

                            view.hideProgress()
                            // Progress is hidden even when data is null, and in that case the view
                            // gets no details call.
                            response.data?.let {
                                view.showSessionDetails(it)
                            }

                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            if (!isViewAttached) {
                                return
                            }

                            view.hideProgress()
                            val exception = throwable as? RetrofitException
                            view.showToast(exception?.errorMessage)
                        }
                    })
            )
        } else {
            compositeDisposable.add(
                dataManager.getExistingLiveSession(
                    dataManager.storedSecret,
                    liveSessionId
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(object : Consumer<GetExistingSessionResponseModel> {
                        override fun accept(response: GetExistingSessionResponseModel) {
                            if (!isViewAttached) {
                                return
                            }

                            view.hideProgress()
                            // existingData is forwarded even when it is null.
                            view.showExistingSession(response.existingData)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            if (!isViewAttached) {
                                return
                            }

                            view.hideProgress()
                            val exception = throwable as? RetrofitException
                            view.showToast(exception?.errorMessage)
                        }
                    })
            )
        }

    }

    /**
     * Live mode cancels through cancelLiveSession, and the other mode deletes through
     * deleteLiveSession. Both results are handled as BaseResponseModel and end in
     * onSessionDeleted.
     */
    override fun deleteSession(liveSessionId: Int) {
        view.showProgress()
        val deleteSession = if (isLiveMode()) dataManager.cancelLiveSession(
            dataManager.storedSecret,
            liveSessionId
        ) else dataManager.deleteLiveSession(
            dataManager.storedSecret,
            liveSessionId
        )
        compositeDisposable.add(
            deleteSession
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : Consumer<BaseResponseModel> {
                    override fun accept(response: BaseResponseModel) {
                        if (!isViewAttached) {
                            return
                        }

                        view.hideProgress()
                        view.onSessionDeleted()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        if (!isViewAttached) {
                            return
                        }

                        view.hideProgress()
                        val exception = throwable as? RetrofitException
                        view.showToast(exception?.errorMessage)
                    }
                })
        )
    }

    /**
     * Public, so callers can check which endpoint family the next request will use.
     */
    fun isLiveMode() = liveMode

    /**
     * Kept in the companion so a request body can be built without a presenter instance.
     */
    companion object {

        /**
         * Example: liveClassId 42, isSendSms true, showOnWeb false, a non-multiple componentType,
         * componentNameId 7 and isSchedule 0 give a body with liveSessionId 42, sendSms 1,
         * showVideoOnWeb 0, entityId 7, expectedStudents, expectedDuration, type, title,
         * isSchedule 0 and isWeb, and no scheduleTime.
         */
        fun buildSessionRequest(
            componentNameIds: IntArray?,
            componentNameId: Int,
            componentType: Int,
            title: String,
            expectedStudent: Long,
            expectedDuration: Long,
            scheduleTime: Long?,
            isSchedule: Int,
            isWeb: Int,
            liveClassId: Int,
            isSendSms: Boolean,
            showOnWeb: Boolean,
        ): JsonObject {

            return JsonObject().apply {
                // -1 means a new session, so no id is sent
                if (liveClassId != -1) {
                    addProperty("liveSessionId", liveClassId)
                }
                // The two booleans are sent as 1 or 0.
                addProperty("sendSms", if (isSendSms) 1 else 0)
                addProperty("showVideoOnWeb", if (showOnWeb) 1 else 0)
                // For MULTIPLE_COURSE with ids [3, 5], entityId becomes the array [3, 5] and
                // expectedStudents and expectedDuration are left out. If the id array is null, the
                // single componentNameId path is used even for that type.
                if (componentType == AppHelper.CourseScope.MULTIPLE_COURSE.value && componentNameIds != null) {
                    add("entityId", JsonArray().apply {
                        componentNameIds.forEach(::add)
                    })
                } else {
                    addProperty("entityId", componentNameId)
                    addProperty("expectedStudents", expectedStudent)
                    addProperty("expectedDuration", expectedDuration)
                }
                // type and title are written on every path.
                addProperty("type", componentType)
                addProperty("title", title)
                // scheduleTime is written only when isSchedule is exactly 1; any other value omits
                // it even when a time was given.
                if (isSchedule == 1)
                    addProperty("scheduleTime", scheduleTime)
                addProperty("isSchedule", isSchedule)
                addProperty("isWeb", isWeb)
            }
        }
    }
}
