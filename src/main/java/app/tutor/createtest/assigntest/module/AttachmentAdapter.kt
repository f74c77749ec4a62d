/*
 * Binds each attachment's file name to a row. A row's remove control and removeAt both report to
 * the single registered listener, which owns the change to the list. Opening a file depends on
 * permissionGranted, which is set from outside: until it is true, a tap asks the listener for
 * permission and opens nothing. The list is only ever replaced whole, through updateList.
 */
package app.tutor.createtest.assigntest.module

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.FileUtils
import app.data.model.notices.history.Attachment
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import java.io.File

/**
 * The question paper's files; a row opens its file (asking for storage access first) or is removed.
 */
class AttachmentAdapter(
    private val activity: BaseActivity?,
    private var attachments: ArrayList<Attachment>,
    private val batchCode: String
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    interface OnAttachmentRemovedListener {
        fun onAttachmentRemoved(attachment: Attachment?)
        fun onPermissionRequest()
    }

    private var listener: OnAttachmentRemovedListener? = null
    /**
     * Starts false, so any tap before setPermissionGranted(true) only calls onPermissionRequest.
     */
    private var permissionGranted = false

    fun setOnAttachmentRemovedListener(listener: OnAttachmentRemovedListener) {
        this.listener = listener
    }

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }

    fun updateList(list: ArrayList<Attachment>) {
        attachments = list
        notifyDataSetChanged()
    }

    /**
     * The listener is told before the row animates out, but the attachments list is not changed
     * here. The item must be gone from that list before the next layout, so the count matches
     * notifyItemRemoved.
     */
    fun removeAt(position: Int, attachment: Attachment) {
        listener?.onAttachmentRemoved(attachment)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_paper_attachment, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attachment = attachments[position]
        holder.name.text = attachment.fileName
        // Unlike removeAt, this only notifies the listener; the row stays until the list is
        // updated.
        holder.remove.setOnClickListener { listener?.onAttachmentRemoved(attachment) }
        holder.itemView.setOnClickListener { open(attachment) }
    }

    private fun open(attachment: Attachment) {
        if (!permissionGranted) {
            listener?.onPermissionRequest()
            return
        }
        // A local path takes precedence over a URL. The URL is tried only when localPath is empty,
        // and with neither the tap does nothing.
        if (attachment.localPath.isNotEmpty()) {
            FileUtils.openFile(activity, File(attachment.localPath))
        } else if (!attachment.url.isNullOrEmpty()) {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(attachment.url)))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_file_name)
        val remove: View = view.findViewById(R.id.tv_remove_file)
    }
}
