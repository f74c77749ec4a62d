/*
 * Presents a bottom-sheet dialog where the user edits a poster's heading, three titles, four tips,
 * organisation name and phone. When the view is created, only the fields flagged in the
 * editable-fields object are shown and pre-filled. Each field gets a length limit and a live
 * "length/max" counter. A one-shot layout listener then opens the sheet fully. Save trims the
 * text, writes it back into the same poster model the sheet was given, dismisses the sheet and
 * passes the poster, organisation name and phone to the registered listener.
 */
package app.grow.download

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import app.data.model.grow.posters.PosterItemModel
import app.ui.tutor.grow.posters.EditPosterActivity
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.bottom_sheet_edit_poster.*

class EditPosterBottomSheet(
    val posterItemModel: PosterItemModel,
    private val orgName: String,
    private val phone: String,
    private val editableFields: EditPosterActivity.EditableFields
): BaseDialogFragment() {

    // The system rebuilds a shown sheet through this constructor, after a rotation or a restore:
    // it has no poster, so no field shows, and Save only closes it.
    constructor() : this(PosterItemModel().apply { heading = ""; title1 = ""; title2 = ""; title3 = "" }, "", "",
        EditPosterActivity.EditableFields(PosterItemModel()))

    companion object {
        // Forwards its arguments unchanged to the primary constructor.
        fun create(posterItemModel: PosterItemModel, orgName: String, phone: String, editableFields: EditPosterActivity.EditableFields): EditPosterBottomSheet =
            EditPosterBottomSheet(posterItemModel, orgName, phone, editableFields)
    }

    // Set by the caller before Save is pressed; while it is null, Save only dismisses the sheet.
    var listener: OnSaveListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_edit_poster, container, false)

    // Order matters here: the fields must be filled before the counters read their lengths, and
    // the view must exist before the layout listener can be attached.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFields()
        bindSaveButton()
        addLayoutListener(view)
    }

    // The listener removes itself on its first call, so the sheet is expanded once per view
    // creation, not on every later layout pass.
    private fun addLayoutListener(view: View){
        view.viewTreeObserver.addOnGlobalLayoutListener(ExpandBottomSheetListener(view, this))
    }

    // Visibility and text are bound first, so each counter below starts at the length of the
    // preloaded value rather than at zero.
    private fun setupFields() {
        bindFieldVisibility(posterItemModel.heading, enter_heading, headingLayout, tvHeadingCharCount, editableFields.isHeadingEditable)
        bindFieldVisibility(posterItemModel.title1, enter_title1, title1Layout, tvText1, editableFields.isTitle1Editable)
        bindFieldVisibility(posterItemModel.title2, enter_title2, title2Layout, tvText2, editableFields.isTitle2Editable)
        bindFieldVisibility(posterItemModel.title3, enter_title3, title3Layout, tvText3, editableFields.isTitle3Editable)
        bindFieldVisibility(posterItemModel.tip_1, enter_tip1, tips1Layout, tipText1, editableFields.isTip1Editable)
        bindFieldVisibility(posterItemModel.tip_2, enter_tip2, tips2Layout, tipText2, editableFields.isTip2Editable)
        bindFieldVisibility(posterItemModel.tip_3, enter_tip3, tips3Layout, tipText3, editableFields.isTip3Editable)
        bindFieldVisibility(posterItemModel.tip_4, enter_tip4, tips4Layout, tipText4, editableFields.isTip4Editable)
        bindOptionalField(orgName, enter_org, orgLayout, editableFields.isOrgNameEditable)
        bindOptionalField(phone, enter_whatsapp, whatsAppLayout, editableFields.isPhoneEditable)

        // Maximum lengths: 40 for the heading, 50 for each title and tip, 35 for the organisation
        // name and 23 for the phone.
        bindCharCounter(enter_heading, tvHeadingCharCount, 40)
        bindCharCounter(enter_title1, tvText1, 50)
        bindCharCounter(enter_title2, tvText2, 50)
        bindCharCounter(enter_title3, tvText3, 50)
        bindCharCounter(enter_tip1, tipText1, 50)
        bindCharCounter(enter_tip2, tipText2, 50)
        bindCharCounter(enter_tip3, tipText3, 50)
        bindCharCounter(enter_tip4, tipText4, 50)
        bindCharCounter(enter_org, tvOrgName, 35)
        bindCharCounter(enter_whatsapp, tvWhatsAppNo, 23)
    }

    // When the flag is set, the field, its container and its counter are all shown and the value
    // is loaded; a null value is passed straight to setText. Otherwise all three are removed from
    // layout with GONE, so they take no space.
    private fun bindFieldVisibility(value: String?, editText: EditText, layout: View, counterView: TextView, condition: Boolean){
        if(condition){
            editText.visibility = View.VISIBLE
            layout.visibility = View.VISIBLE
            counterView.visibility = View.VISIBLE
            editText.setText(value)
        } else {
            editText.visibility = View.GONE
            layout.visibility = View.GONE
            counterView.visibility = View.GONE
        }
    }

    // Works like bindFieldVisibility, but it has no counter view to toggle.
    private fun bindOptionalField(value: String, editText: EditText, layout: View, condition: Boolean){
        if(condition){
            editText.visibility = View.VISIBLE
            layout.visibility = View.VISIBLE
            editText.setText(value)
        } else {
            editText.visibility = View.GONE
            layout.visibility = View.GONE
        }
    }

    // Builds the update parameters; the map is not used further.
    private fun prepareUpdateParams() {
        hashMapOf<String, Any>().apply {
            this["imageId"] = posterItemModel.id
            this["editItems"] = buildEditItems()
        }
    }

    // Builds a comma-separated list of the keys whose trimmed text differs from the starting
    // value. For example, with only the heading and title2 changed, the result is "Header,Text2";
    // with nothing changed, it is an empty string.
    private fun buildEditItems(): String {
        var editChangedItems = appendField(posterItemModel.heading!!, enter_heading.text.toString(), "", "Header")
        editChangedItems = appendField(posterItemModel.title1!!, enter_title1.text.toString(), editChangedItems, "Text1")
        editChangedItems = appendField(posterItemModel.title2!!, enter_title2.text.toString(), editChangedItems, "Text2")
        editChangedItems = appendField(posterItemModel.title3!!, enter_title3.text.toString(), editChangedItems, "Text3")
        editChangedItems = appendField(orgName, enter_org.text.toString(), editChangedItems, "OrgName")
        editChangedItems = appendField(phone, enter_whatsapp.text.toString(), editChangedItems, "Phone No.")

        return editChangedItems
    }

    // Only the current text is trimmed before the comparison, so an original value with
    // surrounding spaces counts as changed even if the user left it alone. The comma is added only
    // when the list already has an entry, so there is never a leading comma.
    private fun appendField(original: String, current: String, accumulated: String, key: String): String {
        return if (original != current.trim()) {
            if (accumulated.isNotEmpty()) "$accumulated,$key" else "$accumulated$key"
        } else accumulated
    }

    private fun bindSaveButton() {
        btn_save.setOnClickListener{
            prepareUpdateParams()

            // apply works on the same instance the sheet was built with, so the caller's poster
            // object is changed in place and is also what the listener receives.
            val updatedItem = posterItemModel.apply {
                heading = enter_heading.text.toString().trim()
                title1 = enter_title1.text.toString().trim()
                title2 = enter_title2.text.toString().trim()
                title3 = enter_title3.text.toString().trim()
                tip_1 = enter_tip1.text.toString().trim()
                tip_2 = enter_tip2.text.toString().trim()
                tip_3 = enter_tip3.text.toString().trim()
                tip_4 = enter_tip4.text.toString().trim()
            }

            val whatsappName = enter_whatsapp.text.toString().trim()
            // The sheet is dismissed before the listener is called, so the listener runs after the
            // dismissal has been requested.
            dismiss()
            listener?.onSave(updatedItem, enter_org.text.toString().trim(), whatsappName)
        }
    }

    // The counter is set once for the current text and then updated on every change. The length
    // filter limits further typing to maxLength characters.
    private fun bindCharCounter(editText: EditText, charCountView: TextView, maxLength: Int){
        setMaxLength(editText, maxLength)
        showCharCount(charCountView, maxLength, editText.text.length)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    showCharCount(charCountView, maxLength, s.length)
                }
            }
            override fun afterTextChanged(editable: Editable?) = Unit
        })
    }

    private fun showCharCount(charCountView: TextView, maxLength: Int, length: Int){
        charCountView.text = "$length/$maxLength"
    }

    private fun setMaxLength(editText: EditText, maxLength: Int){
        // Assigning a new array replaces any filters the layout gave this field.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    // Expands the bottom sheet fully after the first layout pass.
    class ExpandBottomSheetListener(private val view: View, private val editPosterBottomSheet: EditPosterBottomSheet): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Before Jelly Bean, only the older removeGlobalOnLayoutListener name exists; both
            // branches remove this listener so it runs once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            // design_bottom_sheet is the container view that BottomSheetDialog creates around the
            // content; the behavior attached to it controls the sheet's state.
            val d = editPosterBottomSheet.dialog as BottomSheetDialog?
            val bottomSheet = d!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setPeekHeight(0)
        }
    }

    // Receives the updated poster and the trimmed organisation name and phone when Save is
    // pressed.
    interface OnSaveListener {
        fun onSave(posterItem: PosterItemModel, orgName: String, whatsappName: String)
    }
}
