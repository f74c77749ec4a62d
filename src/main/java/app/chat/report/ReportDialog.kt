/*
 * Shows a report form as a fully expanded bottom sheet, with header texts and a checklist of
 * report types from the ReportChatModel plus a free-text reason. ReportTypeAdapter reports each
 * change of checked ids through onSelectionChanged, which enables Submit only while at least one
 * id is checked. Submit hands the ids and the reason to the listener and closes the sheet. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package app.chat.report

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.model.chatV2.ReportAbuseType
import app.data.model.chatV2.ReportChatModel
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ReportDialogBinding

class ReportDialog(private var reportModel: ReportChatModel, private var listener: ReportSubmitListener) : BottomSheetDialogFragment(), ReportTypeAdapter.SelectionListener {

    // The system rebuilds a shown sheet through this constructor, after a rotation or a restore;
    // with no report types to check, Submit stays disabled and the sheet can only be closed.
    constructor() : this(ReportChatModel(), object : ReportSubmitListener {
        override fun onReportSubmitted(checkedReportType: ArrayList<Int>, reason: String) {}
    })

    /**
     * Non-null only while the view exists; getBinding throws if it is called outside that window.
     */
    private var binding: ReportDialogBinding? = null
    private var reportTypeAdapter: ReportTypeAdapter? = null
    /**
     * After the first change this holds the adapter's own set, not a copy, so it follows the
     * checked boxes as they change.
     */
    private var selectedReportIds = hashSetOf<Int>()

    private fun getBinding(): ReportDialogBinding {
        return binding!!
    }

    interface ReportSubmitListener {
        fun onReportSubmitted(checkedReportType: ArrayList<Int>, reason: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding when the dialog is shown makes the whole form visible at once, instead of
        // stopping at the peek height.
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }
        return dialog
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the sheet's container view isn't found, the sheet keeps its default state.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for the bottom sheet
        binding = ReportDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().headerText.text = reportModel.headerText
        getBinding().headerDescription.text = reportModel.headerDescription
        getBinding().reportTypesRecycler.layoutManager = LinearLayoutManager(requireContext())
        // A rebuilt sheet's model has no options; it lists none.
        reportTypeAdapter = ReportTypeAdapter(reportModel.options ?: ArrayList<ReportAbuseType>(), this)
        getBinding().reportTypesRecycler.adapter = reportTypeAdapter
        getBinding().closeButton.setOnClickListener {
            onCloseClicked(it)
        }
        // Submit starts disabled because nothing is checked yet.
        setSubmitEnabled(false)
        getBinding().submitButton.setOnClickListener { onSubmitClicked(it) }

    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    /**
     * The ids are copied into a new list, so later changes to the shared set don't reach the
     * listener. The reason is sent as typed and may be empty.
     */
    private fun onSubmitClicked(it: View) {
        listener.onReportSubmitted(
            ArrayList(selectedReportIds),
            getBinding().reasonInput.text.toString()
        )
        dismiss()
    }

    /**
     * The tint only marks the state visually; isEnabled is what blocks clicks.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        getBinding().submitButton.isEnabled = enabled
        if (enabled) {
            getBinding().submitButton.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimary
            )

        } else {
            getBinding().submitButton.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.gray_light
            )
        }
    }

    /**
     * Checking two types and then unchecking both gives sizes 1, 2, 1 and 0 in turn, so Submit
     * ends up disabled again.
     */
    override fun onSelectionChanged(updatedReportIds: HashSet<Int>) {
        selectedReportIds = updatedReportIds
        setSubmitEnabled(updatedReportIds.size > 0)
    }

}
