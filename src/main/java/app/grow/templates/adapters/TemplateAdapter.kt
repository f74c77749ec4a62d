/*
 * Lists template types as icons whose taps open the type's deeplink. Each holder gets a
 * TemplateClickRelay, which starts the deeplink's activity and then calls back into trackClick.
 * trackClick builds an analytics map and hands it to the tracking listener, if one is set.
 * setTemplates either appends to or replaces the backing list and rebinds everything.
 */
package app.grow.templates.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.databinding.TemplateTypeItemBinding
import app.grow.videos.util.VideoTemplateUtils
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.grow.videos.TemplateType

class TemplateAdapter(private var templates: ArrayList<TemplateType>? = ArrayList()) :
    RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    private var trackingListener: TemplateTrackingListener? = null

    /**
     * The category comes from paramTwo when present, or else a title derived from paramOne. With
     * both null the map stays empty, but the event is still reported.
     */
    fun trackClick(eventName: String, deeplink: DeeplinkModel) {
        val extraMap = hashMapOf<String, Any>()
        if (deeplink.paramTwo != null) {
            extraMap["Category selected"] = deeplink.paramTwo as Any
        } else {
            deeplink.paramOne?.let {
                extraMap["Category selected"] =
                    VideoTemplateUtils.getVideoTypeTitle(it)
            }
        }

        this.trackingListener?.onTrack(eventName, extraMap)
    }

    fun setTemplates(clearOldList: Boolean, templates: ArrayList<TemplateType>) {
        // With a null backing list both steps do nothing and the list stays empty. Passing false
        // for clearOldList appends the new templates after the old ones.
        if (clearOldList) this.templates?.clear()
        this.templates?.addAll(templates)

        notifyDataSetChanged()
    }

    override fun getItemCount() = templates?.size ?: 0

    class TemplateViewHolder(
        val binding: TemplateTypeItemBinding,
        private val listener: TemplateClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTemplate(templateType: TemplateType) {
            ViewUtils.loadImage(binding.templateTypeIcon, templateType.imageURL)
            binding.root.setOnClickListener {
                // Templates without a deeplink ignore taps.
                templateType.deeplink?.let { listener.onDeeplinkClick(it) }
            }
        }
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        templates?.get(position)?.let { holder.bindTemplate(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TemplateViewHolder(
            TemplateTypeItemBinding.inflate(layoutInflater, parent, false),
            TemplateClickRelay(parent, this)
        )
    }

    interface TemplateClickListener {
        fun onDeeplinkClick(deeplink: DeeplinkModel)
    }

    interface TemplateTrackingListener {
        fun onTrack(eventName: String, map: HashMap<String, Any>)
    }

    /**
     * Passing null stops reporting: trackClick still builds the map but sends it nowhere.
     */
    fun setTrackingListener(listener: TemplateTrackingListener?) {
        trackingListener = listener
    }
}
