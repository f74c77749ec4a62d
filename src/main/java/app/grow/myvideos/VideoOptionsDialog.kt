/*
 * Fills four option rows with a label and an icon once the view exists, then wires each row's
 * click to a handler. Each handler calls the optional VideoOptionsListener, records an analytics
 * event with the video's category and dismisses the sheet. Callers must call setListener before a
 * row is tapped to hear about it. Delete passes the video id, share passes a WhatsApp flag, and
 * download passes nothing.
 */
package app.grow.myvideos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.analytics.events.VideoAnalytics
import app.ui.base.BaseDialogFragment
import app.databinding.FragmentVideoOptionsBinding
import app.data.model.grow.videos.MyVideoTemplateModel
import co.thanos.ykzsw.R
import java.util.HashMap

/**
 * A bottom sheet of four actions for one video. Each action notifies the listener, logs analytics,
 * then dismisses. A sheet that the system rebuilds after a rotation or a restore has no video and no
 * listener, so its actions only close it.
 */
class VideoOptionsDialog(private val videoData: MyVideoTemplateModel = MyVideoTemplateModel()) : BaseDialogFragment() {

    /**
     * Callbacks run before the sheet dismisses itself.
     */
    interface VideoOptionsListener {
        fun onDeleteClick(videoId: String)
        fun onDownloadClick()
        fun onShareClick(shareWhatsapp: Boolean)
    }

    private var binding: FragmentVideoOptionsBinding? = null
    /**
     * Throws a NullPointerException before onCreateView or after onDestroy.
     */
    private val getBinding: FragmentVideoOptionsBinding get() = binding!!

    /**
     * Stays null until setListener is called; while null, taps only track and dismiss.
     */
    private var listener: VideoOptionsListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoOptionsBinding.inflate(layoutInflater, container, false)
        return getBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOptionItems()
        setupClickListeners()
    }

    /**
     * Each row is looked up by id in the root view and labelled through setupOption.
     */
    private fun setupOptionItems() {

        setupOption(resources.getString(R.string.whatsapp_share),
            requireView().findViewById(R.id.whatsapp_share), R.drawable.ic_whatsapp_green)

        setupOption(resources.getString(R.string.share_video),
            requireView().findViewById(R.id.share_video), R.drawable.ic_share_new_gray)

        setupOption(resources.getString(R.string.download_video),
            requireView().findViewById(R.id.download_video), R.drawable.ic_download_svg)

        setupOption(resources.getString(R.string.delete_video),
            requireView().findViewById(R.id.delete_video), R.drawable.ic_chat_delete_new)

    }

    /**
     * Fills the item_text and icon views inside one row; the drawable is loaded without a theme.
     */
    private fun setupOption(title: String, view: View, drawable: Int) {
        view.findViewById<TextView>(R.id.item_text).text = title
        view.findViewById<ImageView>(butterknife.R.id.icon).setImageDrawable(ResourcesCompat.getDrawable(resources, drawable, null))
    }


    /**
     * ACTION is always put in props, but an event is sent only for the three known actions and
     * only when categoryType is non-null. For example, "Whatsapp share" with a null category sends
     * nothing. All three branches report through VideoAnalytics.trackShare.
     */
    private fun trackEvent(action: String, categoryType:String?) {

        val props = HashMap<String, Any>()
        props["ACTION"] = action

        when(action) {

            //Share click event
            "Whatsapp share", "SHARE_NOW_CLICK" -> {

                categoryType?.let {
                    props["Category selected"] = it
                    VideoAnalytics.trackShare(props, requireContext())
                }

            }
            //Download click event
            "Download video click" -> {
                categoryType?.let {
                    props["Category selected"] = it
                    VideoAnalytics.trackShare(props, requireContext())
                }

            }
            //Delete click event
            "Delete video click" -> {
                categoryType?.let {
                    props["Category selected"] = it
                    VideoAnalytics.trackShare(props, requireContext())
                }
            }

            else -> {
                //Ignore
            }
        }

    }

    fun setListener(listener: VideoOptionsListener) {
        this.listener = listener
    }

    private fun setupClickListeners() {
        getBinding.deleteOption.root.setOnClickListener { onDeleteClick(it) }
        getBinding.whatsappOption.root.setOnClickListener { onWhatsappShareClick(it) }
        getBinding.shareOption.root.setOnClickListener { onShareNowClick(it) }
        getBinding.downloadOption.root.setOnClickListener { onDownloadClick(it) }
    }

    /**
     * A video with no id, such as the default model, is only tracked and dismissed, with no delete
     * callback.
     */
    private fun onDeleteClick(view: View) {
        videoData.videoId?.let {
            listener?.onDeleteClick(it)
        }
        trackEvent("Delete video click", videoData.categoryType)
        dismiss()
    }

    /**
     * true asks the listener for a WhatsApp-only share; the generic share below passes false.
     */
    private fun onWhatsappShareClick(view: View) {
        listener?.onShareClick(true)
        trackEvent("Whatsapp share", videoData.categoryType)
        dismiss()
    }

    private fun onShareNowClick(view: View) {
        listener?.onShareClick(false)
        trackEvent("SHARE_NOW_CLICK", videoData.categoryType)
        dismiss()
    }

    private fun onDownloadClick(view: View) {
        listener?.onDownloadClick()
        trackEvent("Download video click", videoData.categoryType)
        dismiss()
    }

}
