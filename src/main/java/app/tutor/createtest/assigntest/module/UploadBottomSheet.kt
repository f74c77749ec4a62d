/*
 * Shows three upload options and forwards the chosen one to a listener set through setListener.
 * With no listener set, a tap only closes the sheet.
 */
package app.tutor.createtest.assigntest.module

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lets the tutor choose how to add question-paper files: PDFs, images from the gallery or a photo.
 */
class UploadBottomSheet : BottomSheetDialogFragment() {

    interface UploadSheetListener {
        fun onPdfSelected()
        fun onImageSelected()
        fun onCameraClick()
    }

    private var listener: UploadSheetListener? = null

    fun setListener(listener: UploadSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_upload_question_paper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_upload_pdf).setOnClickListener { choose { it.onPdfSelected() } }
        view.findViewById<View>(R.id.tv_upload_image).setOnClickListener { choose { it.onImageSelected() } }
        view.findViewById<View>(R.id.tv_upload_camera).setOnClickListener { choose { it.onCameraClick() } }
    }

    /**
     * The sheet is dismissed before the listener's method runs, so it is already closing when the
     * chosen action starts.
     */
    private fun choose(action: (UploadSheetListener) -> Unit) {
        dismiss()
        listener?.let(action)
    }

    companion object {
        /**
         * Builds the sheet with no arguments; the listener has to be set separately before a
         * choice reaches anyone.
         */
        fun newInstance(): UploadBottomSheet = UploadBottomSheet()
    }
}
