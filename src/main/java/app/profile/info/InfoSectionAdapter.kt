/*
 * Renders one profile section's sub-items as RecyclerView rows, each showing a title and a
 * read-only value plus contact, parent or document controls chosen by the item's field type and
 * the viewer's userType. The constructor fixes the permission flags, the item list and the
 * callback listener for the adapter's whole life. onBindViewHolder sets every view's visibility,
 * style and click handler on each bind, because holders are recycled between rows. Each tap
 * handler sends a CleverTap profile event where one is logged, then forwards the item to
 * InfoActionListener. The document button is the one control wired once in the holder, and it
 * looks up its row when clicked.
 */
package app.profile.info

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper.FieldType
import app.chat.enums.DateUtils2
import app.chat.enums.ViewUtils
import app.ui.common.util.isYes
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.SectionFooterData
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.io.File

/**
 * Holds no state besides the constructor values, so a change to subSections shows only after the
 * owner notifies the adapter.
 */
class InfoSectionAdapter : RecyclerView.Adapter<InfoSectionAdapter.InfoItemViewHolder> {
    constructor(
        isReadOnly: Boolean,
        allowParentAdd: Boolean,
        isStudentLocked: Boolean,
        userType: Int,
        sectionId: Int,
        subSections: ArrayList<InfoItemModel>,
        listener: InfoActionListener,
        sectionFooter: SectionFooterData?
    ) {
        // The fields are assigned straight from the arguments, so subSections is the caller's list
        // itself and not a copy.
        this.isReadOnly = isReadOnly
        this.allowParentAdd = allowParentAdd
        this.isStudentLocked = isStudentLocked
        this.userType = userType
        this.sectionId = sectionId
        this.subSections = subSections
        this.listener = listener
        this.sectionFooter = sectionFooter
    }

    /**
     * Drawn only under the last row; when null, the last row's footer is hidden like the footer on
     * every other row.
     */
    private val sectionFooter: SectionFooterData?
    private val isStudentLocked: Boolean
    private val isReadOnly: Boolean
    private val allowParentAdd: Boolean
    /**
     * Binding checks this against 1 and 2 only; any other value gets the generic row layout with
     * no userType-1 restrictions.
     */
    private val userType: Int
    private val sectionId: Int
    private val subSections: ArrayList<InfoItemModel>
    private val listener: InfoActionListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoItemViewHolder {
        // inflate the layout and cache references into ViewHolder
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_field, parent, false)
        return InfoItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return subSections.size
    }

    /**
     * Every visibility set here must be reset on each bind, since a recycled holder still carries
     * the previous row's state.
     */
    override fun onBindViewHolder(holder: InfoItemViewHolder, position: Int) {
        val model = subSections[position]
        holder.titleView.text = model.subSectionName
        // Restores the row because the parent branch below may hide the whole itemView for
        // position 1, and that holder can be reused.
        holder.itemView.setVisibility(View.VISIBLE)
        // The value field is an EditText used only for display, so input stays off on every bind.
        holder.valueInput.setEnabled(false)
        if (!TextUtils.isEmpty(model.value)) {
            holder.valueInput.setText(model.value)
            holder.valueInput.setTextColor(Color.parseColor("#D9000000"))
        } else {
            // An empty or null value shows a light-gray dashed placeholder in place of blank text.
            holder.valueInput.setText("_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _")
            holder.valueInput.setTextColor(Color.parseColor("#E5E5E5"))
        }
        // Picks between the action icons and the upload button before the type-specific branches
        // adjust single icons.
        holder.updateActions(model.type)
        if (model.type == FieldType.DOCUMENT_UPLOAD.getValue()) {
            holder.valueInput.setVisibility(View.GONE)
        } else {
            holder.valueInput.setVisibility(View.VISIBLE)
        }
        if (position == itemCount - 1) {
            if (sectionFooter != null) {
                holder.sectionFooter.setVisibility(View.VISIBLE)
                holder.sectionFooter.setText(sectionFooter.text)
                // Color.parseColor throws IllegalArgumentException if the footer's color strings
                // cannot be parsed.
                holder.sectionFooter.setTextColor(Color.parseColor(sectionFooter.textColor))
                holder.sectionFooter.setBackgroundColor(Color.parseColor(sectionFooter.backgroundColor))
            } else {
                holder.sectionFooter.setVisibility(View.GONE)
            }
        } else {
            holder.sectionFooter.setVisibility(View.GONE)
        }
        // Parent rows for userType 2 get the larger title, the round user icon and call/chat/more
        // controls instead of the list icon.
        if (userType == 2 && model.type == FieldType.PARENT.getValue()) {
            holder.moreButton.setVisibility(View.VISIBLE)
            // Call and chat need a non-empty value and a "yes" edit flag. Otherwise call, chat and
            // the more button that was just shown are all hidden.
            if (!TextUtils.isEmpty(model.value) && model.isValueEditable.isYes()) {
                holder.callButton.setVisibility(View.VISIBLE)
                // Each lambda captures this bind's model, and rebinding replaces it, so a tap
                // always acts on the row currently shown.
                holder.callButton.setOnClickListener { v -> onParentCallClicked(model, holder, this, v) }
                holder.smsButton.setVisibility(View.VISIBLE)
                holder.smsButton.setOnClickListener { v -> onParentChatClicked(model, holder, this, v) }
            } else {
                holder.callButton.setVisibility(View.GONE)
                holder.smsButton.setVisibility(View.GONE)
                holder.moreButton.setVisibility(View.GONE)
            }
            holder.moreButton.setOnClickListener { v -> onParentMoreClicked(model, holder, this, v) }
            holder.titleView.setTextSize(16f)
            holder.titleView.setTextColor(Color.parseColor("#D9000000"))
            holder.valueInput.setTextSize(14f)
            // Runs after the value color set above, so a parent row's value uses this color
            // whether it holds real text or the placeholder.
            holder.valueInput.setTextColor(Color.parseColor("#90000000"))
            holder.listIcon.setVisibility(View.GONE)
            holder.mailButton.setVisibility(View.GONE)
            holder.itemView.setOnClickListener { v -> onItemClicked(model, this, v) }
            holder.userIcon.setVisibility(View.VISIBLE)
            holder.userIcon.setOnClickListener { v -> onValueEditClicked(model, this, v) }
            ViewUtils.loadUserIcon(holder.userIcon, model.iconUrl, model.subSectionName)
            // Only the first two parent rows switch between data, message and add-parent views;
            // the first row states the empty case, the second offers adding.
            if (position == 0) {
                if (!TextUtils.isEmpty(model.value)) {
                    holder.dataLayout.setVisibility(View.VISIBLE)
                    holder.messageView.setVisibility(View.GONE)
                    holder.addParentLayout.setVisibility(View.GONE)
                } else {
                    holder.dataLayout.setVisibility(View.GONE)
                    holder.addParentLayout.setVisibility(View.GONE)
                    holder.messageView.setVisibility(View.VISIBLE)

                    if (!allowParentAdd) {
                        // The text is set only when adding is disallowed; otherwise messageView
                        // keeps whatever text it already holds.
                        holder.messageView.setText("No parents added.")
                    }
                }
            } else if (position == 1) {
                if (!TextUtils.isEmpty(model.value)) {
                    holder.dataLayout.setVisibility(View.VISIBLE)
                    holder.addParentLayout.setVisibility(View.GONE)
                    holder.messageView.setVisibility(View.GONE)
                } else if (allowParentAdd) {
                    holder.dataLayout.setVisibility(View.GONE)
                    holder.messageView.setVisibility(View.GONE)
                    holder.addParentLayout.setVisibility(View.VISIBLE)
                } else {
                    // With no second parent and no add permission, the whole second row is hidden.
                    holder.itemView.setVisibility(View.GONE)
                }
            }
            // Wired on every parent row; onEditableClicked decides between opening the add flow
            // and showing a toast.
            holder.addParentLayout.setOnClickListener { v -> onEditableClicked(model, this, v) }
        } else {
            holder.moreButton.setVisibility(View.GONE)
            holder.titleView.setTextSize(14f)
            holder.titleView.setTextColor(Color.parseColor("#90000000"))
            holder.valueInput.setTextSize(16f)
            holder.itemView.setOnClickListener { v -> onItemClicked(model, this, v) }
            holder.listIcon.setVisibility(View.VISIBLE)
            holder.userIcon.setVisibility(View.GONE)
            holder.callButton.setVisibility(View.GONE)
            holder.smsButton.setVisibility(View.GONE)
            holder.mailButton.setVisibility(View.GONE)
            // With an icon URL the list icon loads it over an ic_user placeholder. Without one it
            // becomes INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (DateUtils2.isTextNotEmpty(model.iconUrl)) {
                holder.listIcon.setVisibility(View.VISIBLE)
                ViewUtils.loadImageWithPlaceholder(
                    holder.listIcon,
                    model.iconUrl,
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_user)
                )
            } else {
                holder.listIcon.setVisibility(View.INVISIBLE)
            }
            if (model.type == FieldType.EMAIL.getValue()) {
                // && binds tighter than ||, so for userType 1 the icon hides when the student is
                // locked, or when parent adding is allowed and the section is not read-only. For
                // example, locked false, allowParentAdd true and isReadOnly false gives GONE; the
                // same with isReadOnly true gives VISIBLE.
                if (userType == 1 && (isStudentLocked || allowParentAdd && !isReadOnly)) {
                    holder.mailButton.setVisibility(View.GONE)
                } else {
                    holder.mailButton.setVisibility(View.VISIBLE)
                }
                // The listener is set even when the icon is hidden; a hidden view receives no
                // taps.
                holder.mailButton.setOnClickListener { v -> onEmailClicked(model, holder, this, v) }
            } else if (model.type == FieldType.MOBILE.getValue()) {
                // Uses the same userType-1 rule as the email icon to hide both call and SMS.
                if (userType == 1 && (isStudentLocked || allowParentAdd && !isReadOnly)) {
                    holder.callButton.setVisibility(View.GONE)
                    holder.smsButton.setVisibility(View.GONE)
                } else {
                    holder.callButton.setVisibility(View.VISIBLE)
                    holder.callButton.setOnClickListener { v -> onCallClicked(model, holder, this, v) }
                    holder.smsButton.setVisibility(View.VISIBLE)
                    // The call icon is wired to onCallClicked, which logs a "Profile Call Clicked"
                    // event and hands FieldType.MOBILE to the listener. The SMS icon hands
                    // FieldType.SMS to the listener and logs nothing.
                    holder.smsButton.setOnClickListener { listener.onContactClicked(FieldType.SMS.getValue(), model.value) }
                }
            } else if (model.type == FieldType.DOCUMENT_UPLOAD.getValue()) {
                // A value that is a valid URL or names an existing local file gets "View File";
                // anything else, null included, gets "Upload File".
                if (URLUtil.isValidUrl(model.value) || File(model.value.toString()).exists()) {
                    holder.documentUploadButton.setText("View File")
                    holder.documentUploadButton.setVisibility(View.VISIBLE)
                } else {
                    holder.documentUploadButton.setText("Upload File")
                    holder.documentUploadButton.setVisibility(View.VISIBLE)
                }
            } else if (model.type == FieldType.STUDENT.getValue()) {
                holder.listIcon.setVisibility(View.GONE)
                holder.userIcon.setVisibility(View.VISIBLE)
                // Student rows pass the value, not the sub-section name, as the name for the user
                // icon.
                ViewUtils.loadUserIcon(holder.userIcon, model.iconUrl, model.value)
            }
        }
    }

    /**
     * Logs the tap, then asks the listener to show more info for this parent item.
     */
    private fun onParentMoreClicked(
        item: InfoItemModel,
        holder: InfoItemViewHolder,
        adapter: InfoSectionAdapter,
        v: View?
    ) {
        // Each tap handler builds its event map the same way: ACTION always, subSectionId only
        // when the item's own sectionId is not -1, type only when non-empty.
        val eventProperties = HashMap<String, Any>()
        eventProperties["ACTION"] = "Parent More Info Clicked"
        if (item.sectionId != -1) {
            eventProperties["subSectionId"] = item.sectionId
        }
        if (!TextUtils.isEmpty(item.type)) {
            eventProperties["type"] = item.type.toString()
        }
        CleverTapProfileEvents.sendUserProfile(holder.itemView.context, eventProperties, -1)
        adapter.listener.onMoreInfoClicked(item)
    }

    /**
     * Opens the profile only for editable items; a tap on a non-editable item's icon does nothing.
     */
    private fun onValueEditClicked(item: InfoItemModel, adapter: InfoSectionAdapter, v: View?) {
        if (item.isValueEditable.isYes()) {
            adapter.listener.onUserProfileClicked(item.id)
        }
    }

    /**
     * Non-editable items show the faculty access error toast instead of starting the add-parent
     * flow.
     */
    private fun onEditableClicked(item: InfoItemModel, adapter: InfoSectionAdapter, v: View) {
        if (item.isValueEditable.isYes()) {
            adapter.listener.onAddParentClicked()
        } else {
            Toast.makeText(v.context, v.context.getString(R.string.faculty_access_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Row taps act only for student items, even though binding sets this listener on every row.
     */
    private fun onItemClicked(item: InfoItemModel, adapter: InfoSectionAdapter, v: View?) {
        if (item.type == FieldType.STUDENT.getValue()) {
            adapter.listener.onUserProfileClicked(item.id)
        }
    }

    /**
     * Binding wires this only for rows whose type equals FieldType.EMAIL's value, so the item's
     * type is that value here, and it is passed on as the contact kind.
     */
    private fun onEmailClicked(item: InfoItemModel, holder: InfoItemViewHolder, adapter: InfoSectionAdapter, v: View?) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["ACTION"] = "Profile Email Clicked"
        if (item.sectionId != -1) {
            eventProperties["subSectionId"] = item.sectionId
        }
        if (!TextUtils.isEmpty(item.type)) {
            eventProperties["type"] = item.type.toString()
        }
        CleverTapProfileEvents.sendUserProfile(holder.itemView.context, eventProperties, -1)
        adapter.listener.onContactClicked(item.type!!, item.value)
    }

    private fun onMobileClicked(adapter: InfoSectionAdapter, item: InfoItemModel, v: View?) {
        adapter.listener.onContactClicked(FieldType.MOBILE.getValue(), item.value)
    }

    /**
     * The contact kind passed on is always MOBILE, not the item's own type, which goes only into
     * the event.
     */
    private fun onCallClicked(item: InfoItemModel, holder: InfoItemViewHolder, adapter: InfoSectionAdapter, v: View?) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["ACTION"] = "Profile Call Clicked"
        if (item.sectionId != -1) {
            eventProperties["subSectionId"] = item.sectionId
        }
        if (!TextUtils.isEmpty(item.type)) {
            eventProperties["type"] = item.type.toString()
        }
        CleverTapProfileEvents.sendUserProfile(holder.itemView.context, eventProperties, -1)
        adapter.listener.onContactClicked(FieldType.MOBILE.getValue(), item.value)
    }

    private fun onParentCallClicked(
        item: InfoItemModel,
        holder: InfoItemViewHolder,
        adapter: InfoSectionAdapter,
        v: View?
    ) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["ACTION"] = "Parent Call Clicked"
        if (item.sectionId != -1) {
            eventProperties["subSectionId"] = item.sectionId
        }
        if (!TextUtils.isEmpty(item.type)) {
            eventProperties["type"] = item.type.toString()
        }
        CleverTapProfileEvents.sendUserProfile(holder.itemView.context, eventProperties, -1)
        adapter.listener.onContactClicked(FieldType.MOBILE.getValue(), item.value)
    }

    /**
     * Passes the whole item, not just its value, to the chat callback.
     */
    private fun onParentChatClicked(
        item: InfoItemModel,
        holder: InfoItemViewHolder,
        adapter: InfoSectionAdapter,
        v: View?
    ) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["ACTION"] = "Parent Chat Clicked"
        if (item.sectionId != -1) {
            eventProperties["subSectionId"] = item.sectionId
        }
        if (!TextUtils.isEmpty(item.type)) {
            eventProperties["type"] = item.type.toString()
        }
        CleverTapProfileEvents.sendUserProfile(holder.itemView.context, eventProperties, -1)
        adapter.listener.onProfileChatClicked(item)
    }

    /**
     * The click listener is set once per holder, so the row is looked up at tap time. NO_POSITION
     * means the holder is not bound to a current item, and the tap is dropped.
     */
    private fun onDocumentUploadClicked(adapter: InfoSectionAdapter, holder: InfoItemViewHolder, view: View?) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // Sends the adapter's section id, not the item's, with the item being tapped.
        adapter.listener.onFileDownloadRequested(
            adapter.sectionId,
            adapter.subSections[position]
        )
    }

    /**
     * It is an inner class so its init block can reach the adapter's onDocumentUploadClicked and
     * listener.
     */
    inner class InfoItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val listView: LinearLayoutCompat
        val titleView: AppCompatTextView
        val valueInput: AppCompatEditText
        val dataLayout: LinearLayout
        val messageView: TextView
        val addParentLayout: LinearLayout
        val listIcon: AppCompatImageView
        val userIcon: CircularImageView
        val actionsLayout: LinearLayoutCompat
        val mailButton: AppCompatImageView
        val callButton: AppCompatImageView
        val smsButton: AppCompatImageView
        val moreButton: AppCompatImageView
        val documentUploadButton: AppCompatButton
        val inputLayout: LinearLayoutCompat
        val sectionFooter: TextView
        /**
         * Hides both controls first, then shows only the upload button for document fields or only
         * the actions row for every other type.
         */
        fun updateActions(type: String?) {
            actionsLayout.visibility = View.GONE
            documentUploadButton.visibility = View.GONE
            if (type == FieldType.DOCUMENT_UPLOAD.getValue()) documentUploadButton.visibility = View.VISIBLE else actionsLayout.visibility =
                View.VISIBLE
        }

        init {
            listView = root.findViewById(R.id.llMain)
            titleView = root.findViewById(R.id.title)
            valueInput = root.findViewById(R.id.value)
            dataLayout = root.findViewById(R.id.ll_data)
            messageView = root.findViewById(R.id.tv_message)
            addParentLayout = root.findViewById(R.id.ll_add_parent)
            listIcon = root.findViewById(R.id.list_icon)
            userIcon = root.findViewById(R.id.user_icon)
            actionsLayout = root.findViewById(R.id.llActions)
            mailButton = root.findViewById(R.id.iv_mail)
            callButton = root.findViewById(R.id.iv_call)
            smsButton = root.findViewById(R.id.iv_sms)
            moreButton = root.findViewById(R.id.iv_more)
            documentUploadButton = root.findViewById(R.id.documentUploadButton)
            inputLayout = root.findViewById(R.id.inputLayout)
            sectionFooter = root.findViewById(R.id.sectionFooter)
            // Wired here rather than in onBindViewHolder, so one listener serves every row this
            // holder shows.
            documentUploadButton.setOnClickListener { view -> onDocumentUploadClicked(this@InfoSectionAdapter, this@InfoItemViewHolder, view) }
        }
    }
}
