/*
 * Binds editable profile fields to rows and writes edits back into the shared field list.
 * onBindViewHolder fills each ProfileFieldViewHolder from its InfoItemModel, sets the enabled
 * state and padding, and then applies per-type handling. Document fields get a button that either
 * opens the bottom sheet or asks the listener to open the file. onCreateViewHolder gives each
 * holder a callback that stores new values in subSections, keeps a file field's path, and reports
 * the change through listener.onFieldChanged.
 */
package app.profile.documentfields

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.CoachingApplication
import app.data.model.studentprofile.info.InfoItemModel
import app.ui.common.edituserprofile.EditUserProfile
import co.thanos.ykzsw.R
import java.io.File

/**
 * The adapter holds the caller's list itself, so values stored by the onCreateViewHolder callback
 * are visible to whoever passed it in.
 */
class InfoFieldsAdapter(
    private val subSections: ArrayList<InfoItemModel>,
    val listener: InfoFieldsView,
    private val editUserProfile: EditUserProfile
) : RecyclerView.Adapter<ProfileFieldViewHolder>() {

    override fun onBindViewHolder(holder: ProfileFieldViewHolder, position: Int) {
        val item = subSections[position]
        holder.title.text = item.subSectionName
        holder.valueInput.setText(item.value)

        holder.mandatoryTitle.visibility =
            if (item.isMandatory == AppHelper.Tristate.YES.value) VISIBLE else GONE
        holder.datePicker.text = item.value
        holder.datePicker.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            R.drawable.ic_calendar, 0
        )

        holder.showFieldForType(item.type)

        ViewUtils.loadImageWithPlaceholder(
            holder.listIcon,
            item.iconUrl,
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_edit)
        )

        // The enabled state is set on every bind, as holders are recycled.
        if (item.isValueEditable == AppHelper.Tristate.NO.value) {
            holder.valueInput.isEnabled = false
            holder.valueInput.setBackgroundResource(R.drawable.shape_rectangle_disabled)
        } else {
            holder.valueInput.isEnabled = true
            holder.valueInput.setBackgroundResource(R.drawable.shape_rectangle_gray_outline_r2)
        }

        // Padding is reapplied after setBackgroundResource, which can apply the new drawable's own
        // padding. getDimension gives pixels as a float, which toInt() truncates.
        val padding_16dp = CoachingApplication.context.resources.getDimension(R.dimen.ayp_16dp).toInt()
        val padding_12dp = CoachingApplication.context.resources.getDimension(R.dimen.ayp_12dp).toInt()
        holder.valueInput.setPadding(padding_16dp, padding_12dp, padding_16dp, padding_12dp)

        // DOCUMENT_UPLOAD, RADIO, DATE and DROP_DOWN swap in other controls. The remaining types
        // only set the keyboard input type, and any type not listed gets plain text.
        when (item.type) {
            AppHelper.FieldType.DOCUMENT_UPLOAD.value -> {
                // A value counts as missing when it is neither a valid URL nor an existing local
                // file, so a path to a since-deleted file shows "Upload" again.
                val isDeleted =
                    (!URLUtil.isValidUrl(item.value) && !File(item.value.toString()).exists())
                holder.documentUploadButton.text = if (isDeleted) "Upload" else "View File"
                // A missing file enables the button only for editable fields, so read-only fields
                // cannot pick a file. An existing file can always be viewed.
                holder.documentUploadButton.isEnabled = (!isDeleted || item.isValueEditable == AppHelper.Tristate.YES.value)
                if (!item.value.isNullOrEmpty() && item.isValueEditable == AppHelper.Tristate.YES.value) {
                    holder.delete.visibility = VISIBLE
                    holder.reupload.visibility = VISIBLE
                } else {
                    holder.delete.visibility = INVISIBLE
                    holder.reupload.visibility = INVISIBLE
                }
                holder.documentUploadButton.setOnClickListener {
                    onFieldClick(
                        item,
                        holder,
                        it
                    )
                }
            }
            AppHelper.FieldType.RADIO.value -> {
                // Radio buttons replace the text input only for editable fields; otherwise this
                // branch changes nothing.
                if (item.isValueEditable == AppHelper.Tristate.YES.value) {
                    holder.inputLayout.visibility = GONE
                    holder.radioLayout.visibility = VISIBLE
                    holder.populateRadioButtons(item.options, item.value)
                }
            }
            AppHelper.FieldType.EMAIL.value -> holder.valueInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            AppHelper.FieldType.DATE.value -> {
                holder.inputLayout.visibility = GONE
                holder.datePicker.visibility = VISIBLE
            }
            AppHelper.FieldType.NUMBER.value -> holder.valueInput.inputType =
                InputType.TYPE_CLASS_NUMBER
            AppHelper.FieldType.PERCENT.value -> holder.valueInput.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            AppHelper.FieldType.MOBILE.value -> holder.valueInput.inputType =
                InputType.TYPE_CLASS_NUMBER
            AppHelper.FieldType.DROP_DOWN.value -> {
                holder.inputLayout.visibility = GONE
                holder.spinner.visibility = VISIBLE
                holder.populateCountrySpinner(item.options, item.value, item.subSectionName)
            }
            else -> holder.valueInput.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Uses the binding's missing-file test plus an empty value. Without a usable file the bottom
     * sheet is shown; otherwise the listener opens the file.
     */
    private fun onFieldClick(item: InfoItemModel, holder: ProfileFieldViewHolder, view: View) {
        if (item.value.isNullOrEmpty() || (!URLUtil.isValidUrl(item.value)
                    && !File(item.value.toString()).exists())
        ) holder.bottomSheetDialog.show()
        else listener.onOpenFile(item)
    }

    override fun getItemCount(): Int = subSections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileFieldViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_info_field_edit, parent, false)
        // The holder calls this lambda with the row position, the new text and a status flag,
        // which is passed on to onFieldChanged.
        return ProfileFieldViewHolder(
            view,
            listener,
            editUserProfile
        ) { position: Int, value: String, status: Boolean ->
            if (subSections[position].value !== value) {
                // The old value is read before the overwrite below. The test matches substrings,
                // so ".jp" covers .jpg and .jpeg, and a URL containing ".pdf" is kept too.
                val fileExt = subSections[position].value
                subSections[position].value = value
                // an uploaded file's path is kept instead of the new value
                if (fileExt != null && (fileExt.contains(".jp") || fileExt.contains(".png")
                            || fileExt.contains(".pdf") || fileExt.contains(".doc")
                            || fileExt.contains(".ppt") || fileExt.contains(".xls")
                            || fileExt.contains(".txt") || fileExt.contains(".gif")
                            || fileExt.contains(".m4a") || fileExt.contains(".mp4"))
                ) subSections[position].value = fileExt
                // The listener gets the entry as finally stored: an old value "/storage/scan.pdf"
                // with new text "abc" is reported as "/storage/scan.pdf".
                listener.onFieldChanged(position, subSections[position], status)
            }
        }
    }
}
