package app.notification.panel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.AppActionTracker
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.ui.base.BaseFragment
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.jwplayer.HelpVideoData
import app.data.model.notifications.NotificationResponseModel.NotificationData
import app.data.model.notifications.NotificationResponseModel.NotificationResponse
import app.ui.common.notifications.details.NotificationDetailActivity
import co.thanos.ykzsw.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_notification_panel.*
import java.util.Locale
import javax.inject.Inject

class NotificationPanelFragment : BaseFragment(),
        NotificationView, NotificationListAdapter.NotificationListListener {
    var notificationType: String? = null
        private set
    private var listener: Listener? = null
    private var adapter: NotificationListAdapter? = null
    private var unreadcount: Int = 0

    private var helpVideo: HelpVideoData? = null

    @Inject
    lateinit var presenter: NotificationPresenter<NotificationView>


    interface Listener {
        fun onScheduledCountChanged(scheduledCount: Int?)
    }

    companion object {
        private const val PARAM_TYPE_VIEW = "PARAM_TYPE_VIEW"
        private const val REQUEST_CODE_NOTIFICATION_DETAIL = 101
    }

    fun newInstance(type: String): NotificationPanelFragment {
        val args = Bundle()
        args.putString(PARAM_TYPE_VIEW, type)
        val fragment = NotificationPanelFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement Listener; attaching to any other context throws.
        listener = context as? Listener
                ?: throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification_panel, container, false)
        setupPresenter(view)

        return view
    }

    private fun setupPresenter(view: View) {
        // Injection runs in onCreateView, so presenter is not usable before the view is created.
        createActivityComponent()!!.inject(this)
        presenter.onAttach(this)
    }

    private fun setupHelpVideo() {
        val videos = presenter.getHelpVideos()
        videos?.let { list ->
            list.firstOrNull {
                // Uses the first non-null video whose type matches the notification center; the
                // last match found stays set in helpVideo.
                it != null && it.type == AppHelper.Permission.NOTIFICATION_CENTER.value
            }?.let {
                helpVideo = it
            }

            // The help bar is shown only when a matching video exists and the presenter enables
            // help videos.
            if (helpVideo != null && presenter.isHelpVideoEnabled()) {
                ll_help_videos_center.visibility = View.VISIBLE
                val tvHelpText = ll_help_videos_center?.findViewById<TextView>(R.id.tv_help_text)
                tvHelpText?.let {
                    tvHelpText.text = helpVideo?.buttonText
                }
            } else {
                ll_help_videos_center.visibility = View.GONE
            }

            ll_help_videos_center.setOnClickListener {
                helpVideo?.let {
                    activity?.let { fragmentActivity ->
                        DeeplinkRouter.openHelpVideo(fragmentActivity, it)
                    }
                }
            }
        }
    }

    override fun bindViews(view: View) {
        ll_empty_state.visibility = View.GONE

        // Throws if the fragment was not created with arguments, for example by calling the
        // constructor directly.
        notificationType = arguments!!.getString(PARAM_TYPE_VIEW)

        when (notificationType) {
            "SENT" -> {
                iv_empty.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_paper_plane))
                tv_empty_title.text = context?.getText(R.string.notification_empty_title_SENT)
                tv_empty_description.text = context?.getText(R.string.notification_empty_text_SENT)
            }
            "RECEIVED" -> {
                iv_empty.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_alarm))
                tv_empty_title.text = context?.getText(R.string.notification_empty_title_RECEIVED)
                tv_empty_description.text = context?.getText(R.string.notification_empty_text_RECEIVED)
                text_notification_count.text = context?.getText(R.string.no_new_notifications_string)
                text_mark_as_read.setOnClickListener {
                    onMarkAllAsReadClicked(this, it)
                }
            }
            "SCHEDULED" -> {
                iv_empty.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_paper_plane))
                tv_empty_title.text = context?.getText(R.string.notification_empty_title_SCHEDULED)
                tv_empty_description.text = context?.getText(R.string.notification_empty_text_SCHEDULED)
            }
        }

        setupHelpVideo()

        // The first fetch lowercases the type, so "RECEIVED" is sent as "received";
        // notificationType must be set here or the !! throws.
        presenter.fetchNotifications(false, notificationType!!.lowercase(Locale.getDefault()))
        adapter = NotificationListAdapter(context!!, ArrayList(), notificationType, this)
        rv_notification.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_notification.adapter = adapter

        rv_notification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Adds one to turn the last visible index into a count; with 20 items the last
                // index is 19, so 19 + 1 == 20 means the end of the list is showing.
                val lastItemPosition = layoutManager.findLastVisibleItemPosition() + 1
                val count = rv_notification.adapter?.itemCount
                // The isLoading check stops repeated scroll events from starting a second fetch
                // while one is still running.
                if (lastItemPosition == count && !presenter.isLoading() && presenter.hasMorePages()) {
                    // Unlike the first fetch, the type is passed without lowercasing here.
                    presenter.fetchNotifications(false, notificationType)
                }
            }
        })

        notification_swipe_refresh_layout.setOnRefreshListener {
            onSwipeRefresh(this)
        }
    }

    override fun showProgress() {
        if (notification_swipe_refresh_layout != null) {
            if (!notification_swipe_refresh_layout.isRefreshing)
                notification_swipe_refresh_layout.isRefreshing = true
        }
    }

    override fun hideProgress() {
        if (notification_swipe_refresh_layout != null) {
            if (notification_swipe_refresh_layout.isRefreshing) {
                notification_swipe_refresh_layout.isRefreshing = false
            }
        }
    }

    override fun showError() {
        rv_notification?.let {
            ll_empty_state?.let {
                rv_notification.adapter!!.notifyDataSetChanged()
                ll_empty_state.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemClicked(notificatioResponse: NotificationData) {
        val prop = HashMap<String, Any>()
        prop["notificationType"] = notificationType!!
        prop["notificationTitle"] = notificatioResponse.type.toString()
        // Throws if the notification has no id.
        prop["notificationId"] = notificatioResponse.id!!
        when (notificationType) {
            "SENT" -> {
                val intent = Intent(activity, NotificationDetailActivity::class.java)
                intent.putExtra("PARAM_TYPE", notificationType)
                intent.putExtra("PARAM_NOTIFICATION_DATA", notificatioResponse)
                startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_DETAIL)
            }
            "RECEIVED" -> {
                // Only notifications with isRead == 0 are marked; a null isRead is left alone.
                if (notificatioResponse.isRead != null && notificatioResponse.isRead == 0) {
                    presenter.markAsRead(notificatioResponse.id)
                    // Reloads after one second so the read state has time to change before the
                    // list is fetched again.
                    Handler().postDelayed({ refreshNotifications(this) }, 1000)
                }
                if (!TextUtils.isEmpty(notificatioResponse.deeplink)) {
                    // A deeplink that is malformed JSON goes to Crashlytics and does not crash the
                    // click.
                    try {
                        val type = object : TypeToken<DeeplinkModel>() {}.type
                        val deeplinkModel: DeeplinkModel? = Gson().fromJson(notificatioResponse.deeplink, type)
                        deeplinkModel?.let {
                            prop["isDeeplink"] = true
                            DeeplinkRouter.handleDeeplink(requireContext(), deeplinkModel, presenter.getPageCount())
                        }
                    } catch (e: java.lang.Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
            }
            "SCHEDULED" -> {
                val intent = Intent(activity, NotificationDetailActivity::class.java)
                intent.putExtra("PARAM_TYPE", notificationType)
                intent.putExtra("PARAM_NOTIFICATION_DATA", notificatioResponse)
                startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_DETAIL)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showNotifications(page: Boolean, notifications: NotificationResponse?) {
        try {
            val notificationList = notifications?.notificationResponseList
            // The scheduled count is passed to the host on every response, even when the list is
            // null.
            notifications?.let { listener?.onScheduledCountChanged(it.scheduledCount) }

            presenter.setRefreshing(false)
            // When page is true the adapter is cleared before the new items go in, so the list is
            // replaced rather than extended.
            if (page) {
                adapter?.clearNotification()
            }
            notificationList?.let {
                adapter?.addNotification(it)
                // Unread count and the header text change only when this page brought items, so an
                // empty page keeps the previous count.
                if (notificationList.size > 0) {
                    // Not-null here because notificationList was read from notifications, so
                    // notifications cannot be null inside this block.
                    unreadcount = notifications!!.unreadCount
                    if (unreadcount > 0) {
                        if (notificationType == "RECEIVED") {
                            text_notification_count.text = notifications.unreadCount.toString() + " new notification(s)"
                            text_mark_as_read.text = context?.getText(R.string.mark_all_as_read_string)
                        }
                    } else {
                        if (notificationType == "RECEIVED") {
                            text_notification_count.text = context?.getText(R.string.no_new_notifications_string)
                            text_mark_as_read.text = context?.getText(R.string.all_read_string)
                        }
                    }
                }
                // The mark-all bar is only shown here, never hidden; hiding it is left to
                // updateEmptyState below.
                if ((adapter?.itemCount ?: 0) > 0 && notificationType == "RECEIVED") {
                    ll_mar.visibility = View.VISIBLE
                }
            }
            if (notificationType == "RECEIVED") {
                updateEmptyState(1)
            } else {
                updateEmptyState(2)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Shows the empty state when the adapter holds fewer than position items; RECEIVED passes 1
     * and other types pass 2, so a non-received list with exactly one item still counts as empty.
     */
    private fun updateEmptyState(position: Int) {
        if (adapter!!.itemCount < position) {
            ll_empty_state.visibility = View.VISIBLE
            if (notificationType == "RECEIVED") {
                ll_mar.visibility = View.GONE
            }
        } else {
            ll_empty_state.visibility = View.GONE
            if (notificationType == "RECEIVED") {
                ll_mar.visibility = View.VISIBLE
            }
        }
    }

    //mark all notifications as read
    private fun onMarkAllAsReadClicked(view: NotificationPanelFragment, view1: View) {
        val prop = HashMap<String, Any>()
        // Loads again and shows the spinner only if something is unread; the tracking event is
        // sent either way.
        if (unreadcount > 0) {
            prop["isValidAction"] = true
            presenter.loadNext()
            notification_swipe_refresh_layout.isRefreshing = true
        }
        AppActionTracker.markNotificationUnread(activity!!, prop)
    }

    //refresh when swipe down
    private fun onSwipeRefresh(view: NotificationPanelFragment) {
        presenter.fetchNotifications(true, notificationType)
        // Stops the swipe spinner right away; showProgress and hideProgress drive it from the
        // presenter after that.
        notification_swipe_refresh_layout.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the detail screen finishes with RESULT_OK.
        if (requestCode == REQUEST_CODE_NOTIFICATION_DETAIL && resultCode == Activity.RESULT_OK) {
            presenter.fetchNotifications(true, notificationType)
        }
    }

    private fun refreshNotifications(view: NotificationPanelFragment) {
        presenter.fetchNotifications(true, notificationType)
    }
}
