/*
 * Shows one profile field in a RecyclerView row, either as an input area (free text, country
 * spinner, radio choices or date) or as a document-upload area. Each value change goes back
 * through viewHolderLister with the row's current adapter position and a flag that is true only
 * for dates picked in the dialog. The constructor wires the text watcher, the radio listener and
 * the click handlers, and builds the attach bottom sheet once. All clicks go through onClick.
 * Reupload opens the sheet. The sheet's document and image entries close it and check permissions
 * before opening the file picker, and delete passes the position to listener.
 */
package app.profile.documentfields

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import app.CoachingApplication
import app.ui.common.edituserprofile.EditUserProfile
import co.thanos.ykzsw.R

import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2

import com.google.android.material.bottomsheet.BottomSheetDialog

import droidninja.filepicker.models.sort.SortingTypes

import java.util.Calendar
import java.util.Locale

import org.json.JSONArray

import app.dialog.DatePickerFragment

/**
 * viewHolderLister takes the row position, the new value as text, and whether that value came from
 * the date dialog.
 */
class ProfileFieldViewHolder(
        root: View,
        private val listener: InfoFieldsView,
        private val editUserProfile: EditUserProfile,
        val viewHolderLister: (pos: Int, value: String, isDate: Boolean) -> Unit
) : RecyclerView.ViewHolder(root), View.OnClickListener {

    /**
     * setupBottomSheet assigns this from init, so it is set before any click on reupload or on a
     * sheet entry can reach onClick.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    val listIcon = root.findViewById<AppCompatImageView>(R.id.list_icon)
    val title = root.findViewById<AppCompatTextView>(butterknife.R.id.title)
    val valueInput = root.findViewById<AppCompatEditText>(R.id.value)
    val mandatoryTitle = root.findViewById<AppCompatTextView>(R.id.mandatoryTitle)
    val documentUploadButton = root.findViewById<AppCompatButton>(R.id.documentUploadButton)
    val reupload = root.findViewById<AppCompatTextView>(R.id.reupload)
    val delete = root.findViewById<AppCompatTextView>(R.id.delete)
    /**
     * showFieldForType switches between inputLayout and documentUploadLayout so that only one of
     * the two is visible.
     */
    val inputLayout: LinearLayoutCompat = root.findViewById(R.id.inputLayout)
    val spinner: Spinner = root.findViewById(R.id.spinner)
    private val countryCodeLayout: LinearLayoutCompat = root.findViewById(R.id.countryCodeLayout)
    private val documentUploadLayout = root.findViewById<LinearLayoutCompat>(R.id.documentUploadLayout)
    val radioLayout = root.findViewById<HorizontalScrollView>(R.id.radioLayout)
    private val radioGroup = root.findViewById<RadioGroup>(R.id.radio)
    val datePicker = root.findViewById<AppCompatTextView>(R.id.datePicker)

    /**
     * These listeners are attached once for the holder's lifetime. They read adapterPosition when
     * the event fires, not at construction, so a recycled holder reports the row it is bound to at
     * that moment.
     */
    init {
        this.valueInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The value is reported on every keystroke. TextWatcher also fires when the text is
            // set in code, so filling valueInput during binding reports that value too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewHolderLister(this@ProfileFieldViewHolder.adapterPosition, s.toString(), false)
            }
        })
        // The checked id is looked up under root. When the group is cleared, checkedId matches no
        // view, the lookup gives null and nothing is reported.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = root.findViewById<RadioButton>(checkedId)
            radioButton?.let {
                viewHolderLister(this.adapterPosition, it.text.toString(), false)
            }
        }
        reupload.setOnClickListener(this)
        datePicker.setOnClickListener(this)
        delete.setOnClickListener(this)
        setupBottomSheet()
    }

    /**
     * Both layouts are hidden first so that the one left from a previous binding does not stay
     * visible. Any type other than document upload, null included, shows the input layout.
     */
    fun showFieldForType(type: String?) {
        inputLayout.visibility = View.GONE
        documentUploadLayout.visibility = View.GONE
        when (type) {
            AppHelper.FieldType.DOCUMENT_UPLOAD.value -> {
                documentUploadLayout.visibility = View.VISIBLE
            }
            else -> {
                inputLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If permission is already granted, the picker opens at once. Otherwise this method only makes
     * the request with storagePermissionRequestCode and does not open the picker itself.
     */
    fun requestStoragePermission() {
        editUserProfile.hideKeyboard()
        if (editUserProfile.hasPermission(WRITE_EXTERNAL_STORAGE)) {
            pickDocument()
        } else {
            editUserProfile.requestPermissions(EditUserProfile.storagePermissionRequestCode,
                    *editUserProfile.presenter.getPermissions(WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * A photo needs both camera and storage permission. If either one is missing, both are
     * requested together under cameraPermissionRequestCode.
     */
    fun requestCameraPermission() {
        editUserProfile.hideKeyboard()
        if (editUserProfile.hasPermission(WRITE_EXTERNAL_STORAGE) && editUserProfile.hasPermission(CAMERA)) {
            pickCapturedFile()
        } else {
            editUserProfile.requestPermissions(EditUserProfile.cameraPermissionRequestCode,
                    *editUserProfile.presenter.getPermissions(CAMERA, WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Limits the pick to one document, listed by name. The adapter position is passed with
     * editUserProfile when the picker is opened.
     */
    fun pickDocument() {
        droidninja.filepicker.FilePickerBuilder.instance
                .setMaxCount(1)
                .setActivityTheme(R.style.FilePickerTheme)
                .enableDocSupport(true)
                .sortDocumentsBy(SortingTypes.NAME)
                .pickFile(editUserProfile, this.adapterPosition)
    }

    /**
     * Works like pickDocument but opens the photo picker, again for a single item, with the
     * adapter position.
     */
    fun pickCapturedFile() {
        droidninja.filepicker.FilePickerBuilder.instance
                .setMaxCount(1)
                .setActivityTheme(R.style.FilePickerTheme)
                .sortDocumentsBy(SortingTypes.NAME)
                .pickPhoto(editUserProfile, this.adapterPosition)
    }

    /**
     * Of the sheet's entries, only document, image and cancel send clicks to this holder. The
     * audio entry gets an icon and nothing more.
     */
    fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(editUserProfile)
        val view = LayoutInflater.from(itemView.context)
                .inflate(R.layout.layout_bottom_sheet_attach, null)
        val tvAttachAudio = view.findViewById<TextView>(R.id.tv_attach_audio)
        val tvAttachDoc = view.findViewById<TextView>(R.id.tv_attach_doc)
        val tvAttachImage = view.findViewById<TextView>(R.id.tv_attach_image)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvAttachAudio!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audiotrack,
                0, 0, 0)
        tvAttachDoc!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc_black,
                0, 0, 0)
        tvAttachImage!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_black,
                0, 0, 0)

        tvAttachDoc.setOnClickListener(this)
        tvAttachImage.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        bottomSheetDialog.setContentView(view)
    }


    /**
     * Each element of countries must be a JSON object with a "value" string. That string is both
     * the label shown and the value reported. For example, with ["American","Indian","Kenyan"], a
     * selectedCountry of "Kenyan" selects index 2. A null or unmatched selectedCountry selects
     * "Indian" at index 1, and index 0 is used when neither is found.
     */
    fun populateCountrySpinner(countries: String?, selectedCountry: String?, selectCountryPlaceholder: String?) {
        val countryArray = JSONArray(countries)
        val countriesList = mutableListOf<String>()
        // The saved country wins; otherwise "Indian" is preselected.
        var indianPosition = 0
        var selectedPosition = -1
        for (i in 0 until countryArray.length()) {
            val country = countryArray.getJSONObject(i).getString("value")
            if (country == selectedCountry) {
                selectedPosition = i
            } else if (country.toLowerCase() == "indian") {
                indianPosition = i
            }
            countriesList.add(country)
        }
        val spinnerArrayAdapter = ArrayAdapter(
                CoachingApplication.context,
                android.R.layout.simple_spinner_dropdown_item,
                countriesList.toTypedArray())
        spinner.adapter = spinnerArrayAdapter
        spinner.setSelection(if (selectedPosition >= 0) selectedPosition else indianPosition)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }

            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reports the name shown at the chosen position, looked up in the same list that
                // backs the adapter.
                viewHolderLister.invoke(this@ProfileFieldViewHolder.adapterPosition, countriesList[position], false)
            }
        }
    }

    /**
     * Each element of choices must be a JSON object with a "label". The label is both the text
     * shown and the value reported through the radio listener.
     */
    fun populateRadioButtons(choices: String?, selectedChoice: String?) {
        val choicesArray = JSONArray(choices)
        for (i in 0 until choicesArray.length()) {
            val c = choicesArray.getJSONObject(i)
            val radioButton = RadioButton(radioGroup.context)
            radioButton.text = c.getString("label")
            // Ids are offset by the adapter position so rows get distinct ids
            radioButton.id = i + this@ProfileFieldViewHolder.adapterPosition * 10
            // The match ignores case, using English locale rules. A null selectedChoice matches no
            // label, so no button starts checked.
            radioButton.isChecked = c.getString("label").toLowerCase(Locale.ENGLISH) == selectedChoice?.toLowerCase(Locale.ENGLISH)
            radioGroup.addView(radioButton)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.datePicker -> {
                val dialogFragment = DatePickerFragment()
                val c = Calendar.getInstance()
                // The earliest date allowed is 1 January 1900 at midnight.
                c.set(1900, Calendar.JANUARY, 1, 0, 0, 0)
                // With these two bounds, no date before 1900 or after the current moment can be
                // picked.
                dialogFragment.setMinDate(c.timeInMillis)
                dialogFragment.setMaxDate(System.currentTimeMillis())
                dialogFragment.setOnDateSetListener { year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // Only year, month and day are set, so the time of day stays at the current
                    // time. Only the date part is formatted.
                    calendar.set(year, monthOfYear, dayOfMonth)
                    val date = DateUtils2.formatDate(calendar.time, v!!.resources.getString(R.string.date_format_day_month_year_slash))
                    // This is the only call that passes true for isDate.
                    viewHolderLister.invoke(this@ProfileFieldViewHolder.adapterPosition, date, true)
                }
                dialogFragment.show(editUserProfile.supportFragmentManager, DatePickerFragment.TAG)

            }
            R.id.reupload -> {
                bottomSheetDialog.show()
            }
            R.id.delete -> {
                // Delete does not change this row itself. It only passes the position to listener.
                listener.onItemSelected(adapterPosition)
            }
            R.id.tv_cancel -> {
                bottomSheetDialog.dismiss()
            }
            R.id.tv_attach_doc -> {
                // The sheet is closed before the permission check, so a permission prompt or the
                // picker does not open on top of it.
                bottomSheetDialog.dismiss()
                requestStoragePermission()
            }
            R.id.tv_attach_image -> {
                bottomSheetDialog.dismiss()
                requestCameraPermission()
            }
        }
    }
}
