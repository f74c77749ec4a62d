/*
 * Shows the members of the current channel in a swipe-to-refresh list, where the local user can
 * answer call invitations and end raised hands. bindViews injects the presenter, subscribes to
 * ChatSingleton's event bus, builds the adapter and asks for the channel members. A
 * ParticipantsEvent drives loadParticipants, which resolves each id to a profile and puts the
 * local user first, marked as tutor. Profiles come from ChatSingleton.studentMap or are fetched
 * through the presenter. Both subscriptions live in one CompositeDisposable that is released in
 * onDestroy.
 */
package app.room.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import app.chat.enums.ErrorLogger
import app.live.chat.ChatSingleton
import app.live.session.event.CallRejectedEvent
import app.live.session.event.IncomingCallEvent
import app.live.session.event.MessageEvent
import app.live.session.event.ParticipantsEvent
import app.live.session.event.ReconnectedEvent
import app.live.session.event.RemoteInvitationEvent
import app.room.model.ChatUser2
import app.ui.base.BaseFragment
import app.ui.base.MvpView
import app.data.model.base.StudentBaseModel
import io.agora.rtm.RemoteInvitation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RoomFragment: BaseFragment(), MvpView{
    /**
     * Created in bindViews; callbacks use adapter?., so they do nothing before then.
     */
    var adapter : RoomAdapter? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Handle of the running participant load, kept so the next load can cancel it.
     */
    private var participantsDisposable: Disposable? = null

    @Inject
    lateinit var presenter : StudentProfilePresenter<RoomFragment>

    override fun bindViews(view: View) {
        // Injection must come before onAttach2 and before any load, because both use presenter.
        createActivityComponent().inject(this)
        presenter.onAttach2(this)

        subscribeToEvents()

        adapter = RoomAdapter(ArrayList())
        // onAcceptInvitation refuses and onRejectInvitation accepts. Together with RoomAdapter's
        // click handlers, ivAccept ends in acceptInvitation and ivReject ends in refuseInvitation.
        adapter?.setListener(object : RoomAdapter.Listener{
            override fun onMemberSelected(memberId: String?) {
                memberId?.run {
                    ChatSingleton.getInstance().endRaiseHand(this)
                }
            }

            override fun onAcceptInvitation(remoteInvitation: RemoteInvitation) {
                ChatSingleton.getInstance().refuseInvitation(remoteInvitation)
            }

            override fun onRejectInvitation(remoteInvitation: RemoteInvitation) {
                ChatSingleton.getInstance().acceptInvitation(remoteInvitation)
            }

        })
        view.findViewById<RecyclerView>(R.id.room_list).run {
            layoutManager = LinearLayoutManager(this@RoomFragment.context)
            adapter = this@RoomFragment.adapter
        }
        // A pull starts a member fetch but turns the spinner off at once, without waiting for the
        // list to reload.
        this.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            ChatSingleton.getInstance().fetchChannelMembers()
            this.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        }
        // On the first load the spinner stays on until the success or error handler in
        // loadParticipants clears it.
        this.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
        ChatSingleton.getInstance().fetchChannelMembers()
    }

    companion object {
        fun newInstance(bundle: Bundle?): Fragment {
            val fragment = RoomFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_room, container, false)
    }

    /**
     * Disposing the composite cancels the event subscription and any running load; anything added
     * to it later is disposed as soon as it is added.
     */
    override fun onDestroy() {
        if(!compositeDisposable.isDisposed)
        {
            compositeDisposable.dispose()
        }
        super.onDestroy()
    }

    fun loadParticipants(participantIds : List<String>)
    {
        // CompositeDisposable.remove also disposes, so a slower earlier load cannot overwrite the
        // rows from a newer event.
        participantsDisposable?.let { compositeDisposable.remove(it) }
        // Example: ids ["12","7","34"] with local user 7. The filter drops "7", "12" comes from
        // studentMap and "34" is fetched. flatMap may emit the two in either order, and toList
        // waits for both.
        compositeDisposable.add(
                Observable.fromIterable(participantIds).subscribeOn(Schedulers.io())
                        .filter {!ChatSingleton.getInstance().localUserId.toString().equals(it)}
                        .flatMap {
                            // Profiles already resolved are reused without a network call.
                            if(ChatSingleton.getInstance().studentMap.containsKey(it))
                            {
                                Observable.just(ChatSingleton.getInstance().studentMap.get(it)!!)
                            }else{
                                // parseInt throws for non-numeric ids, which fails the whole load.
                                // retry(3) resubscribes up to three more times, four attempts in
                                // all, before the error reaches subscribe.
                                presenter.fetchStudentTabs(Integer.parseInt(it))
                                        .flatMap {tabsResponseModel ->
                                            val student = StudentBaseModel(
                                                    Integer.parseInt(it),
                                                    tabsResponseModel.data.metaData.name,
                                                    tabsResponseModel.data.metaData.imageUrl)
                                            // Cached by the string id so later loads skip the
                                            // fetch.
                                            ChatSingleton.getInstance().studentMap.put(it, student)
                                            Observable.just(student)
                                        }
                                        .retry(3)
                            }
                        }
                        .flatMap {
                            // Turns each profile into a row model; isTutor keeps its false
                            // default.
                            val chatUser = ChatUser2()
                            chatUser.id = it.id.toString()
                            chatUser.name = it.name
                            chatUser.imageUrl = it.imageUrl
                            Observable.just(chatUser)
                        }.toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The local user, removed by the filter, is added back at index 0 with
                            // isTutor true, so the first row shows the admin label.
                            val chatUser = ChatUser2()
                            chatUser.id = ChatSingleton.getInstance().localUserId.toString()
                            chatUser.name = ChatSingleton.getInstance().studentName
                            // imageUrl is set from studentId here, not from an image URL.
                            chatUser.imageUrl = ChatSingleton.getInstance().studentId
                            chatUser.isTutor = true
                            it.add(0,chatUser)
                            adapter?.updateRooms(ArrayList(it))
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        }, {
                            // One failed profile fails the whole list; the rows stay as they were
                            // and only the spinner is cleared.
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                            Log.d("ROOM_FRAGMENT", it.message?:"Error")
                        }).also { participantsDisposable = it })
    }

    /**
     * Called once from bindViews. Events arrive on the main thread, so the handlers may touch
     * views and the adapter directly.
     */
    fun subscribeToEvents()
    {
        compositeDisposable.add(
                ChatSingleton.getInstance().eventBus.observe()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            when(it){
                                is ParticipantsEvent -> {
                                    // Every participant event starts a new load; an earlier load
                                    // still running is cancelled.
                                    loadParticipants(it.participantIds)
                                }
                                is ReconnectedEvent -> {
                                    // After a reconnect, the member list is fetched again.
                                    ChatSingleton.getInstance().fetchChannelMembers()
                                }
                                is MessageEvent, is IncomingCallEvent, is CallRejectedEvent,
                                is RemoteInvitationEvent-> {
                                    // Binds all rows again so they reread invitation and
                                    // raised-hand state from ChatSingleton.
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }, {
                            // An error ends the subscription, and later events are no longer
                            // received.
                            ErrorLogger.logException(Exception(it.message))
                        }))
    }


}
