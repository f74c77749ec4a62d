package app.ui.dialog.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.common.bottomSheet.MyBottomSheetDTO
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet of options, one row each; a tapped row is handed to the listener with the tag the sheet
 * was shown under.
 */
class OptionsBottomSheetFragment(
    private val manager: FragmentManager?,
    private val listener: BottomSheetItemListener
) : BottomSheetDialogFragment() {

    // The system rebuilds a shown sheet through this constructor, after a rotation or a restore;
    // it has no options, and its host makes a new sheet for the next ones.
    constructor() : this(null, object : BottomSheetItemListener {
        override fun onBottomSheetItemClick(item: MyBottomSheetDTO, tag: String?) {}
    })

    private var options: ArrayList<MyBottomSheetDTO> = arrayListOf()
    private var optionsTag: String? = null

    fun showOptions(options: ArrayList<MyBottomSheetDTO>, tag: String?) {
        this.options = options
        this.optionsTag = tag
        if (!isAdded) show(manager!!, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        options.forEachIndexed { position, item ->
            val row = TextView(requireContext())
            row.text = item.name
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(48, 36, 48, 36)
            item.icon?.let { row.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            row.setOnClickListener {
                listener.onPositionChanged(position)
                dismiss()
                listener.onBottomSheetItemClick(item, optionsTag)
            }
            list.addView(row)
        }
        return list
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismissed()
    }
}
