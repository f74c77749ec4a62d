/*
 * Collects a practice test's question paper: the number of questions, marks for a correct and an
 * incorrect answer, and up to ten attachments that are either all images or all PDFs, taken from a
 * file picker or the camera. Text watchers work out total marks as marks per question times
 * question count and pass each value to the host through QuestionPaperListener, which onAttach
 * requires. Attachments are held in imageAttachments and pdfAttachments, which setupRecyclerView
 * creates during bindViews; most other methods do nothing while those lists are null. Picker and
 * camera results return through onActivityResult, which merges them into the matching list,
 * refreshes the adapter and the file count heading, and reports the list to the host. Permission
 * prompts are matched by request code so that a grant reopens the action that asked for it.
 */
package app.tutor.createtest.assigntest.module

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.analytics.events.BatchAnalytics
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.ErrorLogger
import app.chat.enums.FileUtils
import app.databinding.PracticeTestQuestionPaperBinding
import app.ui.base.BaseFragment
import app.ui.common.util.isNotEmpty
import app.data.model.base.BatchBaseModel
import app.data.model.base.TestBaseModel
import app.data.model.notices.history.Attachment
import app.ui.tutor.testdetails.testupdate.UpdateTestActivity
import java.io.File
import java.util.Calendar

/**
 * Implements UploadBottomSheet.UploadSheetListener so the sheet's PDF, image and camera choices
 * arrive in onPdfSelected, onImageSelected and onCameraClick.
 */
class QuestionPaperFragment : BaseFragment(), UploadBottomSheet.UploadSheetListener {
    private lateinit var binding: PracticeTestQuestionPaperBinding
    /**
     * Read from the arguments. When true, the fields are prefilled in populateEditFields and the
     * upload sheet is not opened automatically.
     */
    private var isEdit = false
    private var batch: BatchBaseModel? = null
    private var initialAttachments: ArrayList<Attachment>? = null

    /**
     * openCamera sets captureUri and captureFile before it starts the capture intent. On return,
     * API levels above Q use captureUri and lower levels use captureFile.
     */
    private var captureUri: Uri? = null
    private var captureFile: File? = null
    /**
     * In edit mode this is the number of attachments present at start, and the pickers allow only
     * MAX_FILE_COUNT minus this many. For example, 3 existing files leave 7 picks. It goes down by
     * one on each removal, and new papers reset it to 0 before a picker opens.
     */
    private var existingCount = 0
    /**
     * Only one of the two lists gains entries at a time, because each picker and the camera refuse
     * to start while the other type's list is non-empty.
     */
    private var imageAttachments: ArrayList<Attachment>? = null
    private var pdfAttachments: ArrayList<Attachment>? = null
    private var adapter: AttachmentAdapter? = null
    private var listener: QuestionPaperListener? = null

    /**
     * Set to true after an image pick, or when an edited paper holds an image, and to false after
     * a PDF pick. It selects the extension filter in addPickedFiles and decides which emptied list
     * shows the hint in the remove callback.
     */
    private var lastPickedImages = false
    /**
     * Recorded in beforeTextChanged so afterTextChanged can tell whether the edit started on an
     * empty field and needs a sign prefix.
     */
    private var marksWereEmpty = true
    private var negativeWereEmpty = true
    /**
     * The latest correct-marks text without its "+". Both watchers read it, so a change to either
     * field can recompute the total.
     */
    private var marksText: String? = null
    private var marksPerQuestion: Double? = null
    /**
     * These keep their INVALID defaults only when there are no arguments. In edit mode,
     * populateEditFields writes them into the inputs.
     */
    private var correctMarks = AppHelper.Tristate.INVALID.value.toDouble()
    private var incorrectMarks = AppHelper.Tristate.INVALID.value.toDouble()
    private var totalQuestions = AppHelper.Tristate.INVALID.value
    private lateinit var viewModel: PracticeTestViewModel
    /**
     * Only trackEvent reads this, to add a batchId to analytics events.
     */
    private var batchModel: BatchBaseModel? = null

    /**
     * A host that does not implement QuestionPaperListener makes attaching throw, so every
     * listener call below can reach the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuestionPaperListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle getters return false, 0, 0.0 or null for absent keys. An instance from
        // newInstanceForBatch therefore gets isEdit false and zero marks and questions.
        arguments?.run {
            isEdit = getBoolean("PARAM_IS_EDIT")
            batch = getParcelable("param_batch_details")
            initialAttachments = getParcelableArrayList(UpdateTestActivity.PARAM_ATTACHMENT)
            correctMarks = getDouble("PARAM_PRACTICE_TEST_COORECT_MARKS")
            incorrectMarks = getDouble("PARAM_PRACTICE_TEST_INCOORECT_MARKS")
            totalQuestions = getInt("PARAM_PRACTICE_TEST_TOTAL_QUES")
            batchModel = getParcelable("BatchBaseModel")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PracticeTestQuestionPaperBinding.inflate(inflater, container, false)
        val rootView: View = binding.root
        // Injection runs before vmFactory is read on the ViewModelProvider line. The upload sheet
        // is shown first, but its callbacks that use viewModel only run later, when the user taps
        // a choice.
        injectDependencies(rootView)
        if (!isEdit) {
            showUploadSheet()
        }
        viewModel = ViewModelProvider(this, vmFactory)[PracticeTestViewModel::class.java]
        return rootView
    }

    interface QuestionPaperListener {
        fun onTotalQuestionsChanged(count: Int)
        fun onMarksPerQuestionChanged(marks: Double)
        fun onNegativeMarksChanged(marks: Double)
        fun onTotalMarksChanged(totalMarks: Double)
        fun onAttachmentsChanged(attachments: ArrayList<Attachment>)
        fun onSaveRequested()
    }

    /**
     * Wires every control, builds the attachment list, then either fills the fields for editing or
     * seeds defaults of 4 and 1 for a new paper. setupRecyclerView reads views through view!!, so
     * this depends on the root view already belonging to the fragment.
     */
    override fun bindViews(view: View?) {
        binding.addFilesLayout.setOnClickListener(View.OnClickListener {
            if (isEdit) trackEvent("Edit DPP files added") else trackEvent("DPP add file")
            showUploadSheet()
        })
        // Must run before the watchers and populateEditFields, because it creates the two
        // attachment lists that updateSaveButton and populateEditFields dereference.
        setupRecyclerView()
        // disableAddFilesLayout takes the place of addFilesLayout once the file limit is reached.
        // Tapping it only repeats the limit message.
        binding.disableAddFilesLayout.setOnClickListener {
            showErrorMessage("Maximum $MAX_FILE_COUNT files can be attached")
        }

        binding.apply {
            // Tapping collapsingShowButton hides the attachment list and swaps in
            // collapsingHideButton, and collapsingHideButton reverses this.
            collapsingShowButton.setOnClickListener {
                collapsingHideButton.visibility = View.VISIBLE
                collapsingShowButton.visibility = View.GONE
                attachmentList.visibility = View.GONE
            }
            collapsingHideButton.setOnClickListener {
                collapsingHideButton.visibility = View.GONE
                collapsingShowButton.visibility = View.VISIBLE
                attachmentList.visibility = View.VISIBLE
            }
        }
        binding.headingFileCount.text = String.format(
            getString(R.string.question_paper_files), 0
        )

        // Kept in a local so the correct-marks watcher below can read its questionCountText.
        val questionCountTextWatcher = QuestionCountWatcher()
        binding.noOfQuestionsInput.addTextChangedListener(questionCountTextWatcher)

        // Typing into an empty field gets a leading "+" so the value is always shown as positive marks
        binding.correctMarksInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                marksWereEmpty = TextUtils.isEmpty(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A lone "+" means the user deleted every digit. Clearing it empties the field, so
                // the next digit is prefixed again, and the total label is blanked. The nested
                // setText passes through this watcher with an empty text and changes nothing more.
                if (s.toString() == "+") {
                    binding.correctMarksInput.setText("")
                    binding.setMaxMarksLabel.text = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                // The setText here re-enters this watcher. That nested pass sees non-empty text in
                // beforeTextChanged, so only one sign is added. For example, typing 6 into an
                // empty field gives "+6", and the cursor is moved past it.
                if (marksWereEmpty) {
                    binding.correctMarksInput.setText("+$s")
                    binding.correctMarksInput.setSelection(binding.correctMarksInput.text.length)
                }

                if (isNotEmpty(binding.correctMarksInput.getText().toString())) {
                    // The "+" sign is stripped only when it is there: text typed over the shown
                    // marks has none.
                    marksText = binding.correctMarksInput.getText().toString().removePrefix("+")

                    // The total is computed only when both texts parse. For example, 10 questions
                    // and "+4" give 40.0, which is shown in setMaxMarksLabel and reported.
                    // Unparsable input leaves the label as it was.
                    val questionCountText = questionCountTextWatcher.questionCountText
                    if (questionCountText != null && marksText != null) {
                        if (isNotEmpty(questionCountText) && isNotEmpty(marksText!!)) {
                            marksPerQuestion = marksText!!.toDoubleOrNull()
                            val questionCount = questionCountText.toIntOrNull()
                            if(questionCount!= null && marksPerQuestion != null) {
                                val totalMarks = marksPerQuestion!! * questionCount
                                binding.setMaxMarksLabel.setText(totalMarks.toString())
                                listener?.onTotalMarksChanged(totalMarks)
                                listener?.onMarksPerQuestionChanged(marksPerQuestion!!)
                            }
                        }
                    }
                    // Any non-empty entry clears the red error state that a tap on the save button
                    // may have set.
                    binding.correctMarksError.visibility = View.GONE
                    binding.correctMarksLayout.background =
                        context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
                }
                // This runs on every edit, including the nested setText passes, so the save
                // button's colour follows each change.
                updateSaveButton()
            }
        })

        // Typing into an empty field gets a leading "-" so the value is always shown as negative marks
        binding.incorrectMarksInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                negativeWereEmpty = TextUtils.isEmpty(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This mirrors the correct-marks watcher, but it does not blank the total label,
                // because incorrect marks take no part in the total.
                if (s.toString() == "-") {
                    binding.incorrectMarksInput.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {
                // The same re-entry rule applies here: typing 1 into an empty field gives "-1",
                // and the nested pass adds no second sign.
                if (negativeWereEmpty) {
                    binding.incorrectMarksInput.setText("-$s")
                    binding.incorrectMarksInput.setSelection(binding.incorrectMarksInput.text.length)
                }
                if (isNotEmpty(binding.incorrectMarksInput.getText().toString())) {
                    // removePrefix strips a leading "-" so the listener receives the penalty as
                    // a positive number, for example "-1.5" gives 1.5.
                    val negativeText = binding.incorrectMarksInput.getText().toString().removePrefix("-")
                    val negativeValue = negativeText.toDoubleOrNull()
                    // Text that does not parse, such as a bare "-", is not reported. Incorrect
                    // marks are only passed to the host and never change the save button state.
                    if(negativeValue!=null) {
                        listener?.onNegativeMarksChanged(negativeValue)
                    }
                }
            }
        })

        if (isEdit) populateEditFields()
        else {
            binding.headingFileCount.text = String.format(
                getString(R.string.question_paper_files), 0
            )

            // The question count is still unset, so the watcher stores marksText but computes no
            // total and makes no report. The value is reported explicitly on the next lines for
            // that reason.
            binding.correctMarksInput.setText("4")
            // Reading back after setText rather than using the literal: the watcher has just
            // prefixed a "+", so removePrefix strips that sign and leaves "4" as marks per
            // question.
            marksText = binding.correctMarksInput.getText().toString().removePrefix("+")
            marksText?.toDoubleOrNull()?.let {
                listener?.onMarksPerQuestionChanged(it)
            }
            binding.incorrectMarksInput.setText("1")
            // The incorrect-marks watcher turns "1" into "-1", so removePrefix drops the sign and
            // reports 1.0 as a positive penalty value.
            val negativeText = binding.incorrectMarksInput.getText().toString().removePrefix("-")
            val negativeValue = negativeText.toDoubleOrNull()
            if(negativeValue!=null) {
                listener?.onNegativeMarksChanged(negativeValue)
            }
        }
        // The click handler is attached after the fields are seeded, so the seeding does not go
        // through it.
        bindSaveButton()
    }

    /**
     * Only afterTextChanged does work here. It stores the count text for the marks watcher,
     * reports the parsed count, and recomputes the total together with marksText.
     */
    inner class QuestionCountWatcher : TextWatcher {
        var questionCountText: String? = null
        override fun afterTextChanged(s: Editable) {
            questionCountText = binding.noOfQuestionsInput.getText().toString()
            // Empty or non-numeric text is not reported, but the error outline is still cleared
            // below.
            questionCountText?.toIntOrNull()?.let { listener?.onTotalQuestionsChanged(it) }
            binding.noQuestionsError.visibility = View.GONE
            binding.noOfQuestionsLayout.background =
                context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)

            // While marksText is null, meaning no marks have been entered yet, the label is not
            // touched. Once marks exist, clearing the count blanks the label, and updateSaveButton
            // then turns the button grey. Unlike the marks watcher, this path does not report
            // marks per question.
            if (questionCountText != null && marksText != null) {
                if (isNotEmpty(questionCountText!!) && isNotEmpty(marksText!!)) {
                    val questionCount = questionCountText!!.toIntOrNull()
                    marksPerQuestion = marksText!!.toDoubleOrNull()
                    if(questionCount!=null && marksPerQuestion!= null) {
                        val totalMarks = marksPerQuestion!! * questionCount
                        binding.setMaxMarksLabel.text = totalMarks.toString()
                        listener?.onTotalMarksChanged(totalMarks)
                    }
                } 
                else binding.setMaxMarksLabel.text = ""
            }
            updateSaveButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Builds the activity component, injects this fragment, then hands the root view to
     * setParentView2.
     */
    private fun injectDependencies(rootView: View?) {
        val mainComponent = createActivityComponent()
        mainComponent.inject(this)
        setParentView2(rootView as ViewGroup?)
    }

    override fun onPdfSelected() {
        trackEvent("DPP pdf select")
        onPickPdfClick()
    }

    override fun onImageSelected() {
        trackEvent("DPP image select")
        onPickImageClick()
    }

    /**
     * While PDFs are attached, the camera is refused. Before setupRecyclerView has run, the list
     * is null and the tap does nothing.
     */
    override fun onCameraClick() {
        trackEvent("DPP camera upload")
        if (pdfAttachments != null) {
            if (pdfAttachments!!.size > 0) {
                showToast("Only similar file type is allowed. Please try and upload images instead.")
            } else {
                openCameraWithPermission()
            }
        }
    }

    /**
     * The adapter calls this when it needs storage access. It learns the current state at once,
     * and a later grant reaches it through onPermissionResult under REQ_STORAGE.
     */
    private fun requestStoragePermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            adapter?.setPermissionGranted(true)
        } else {
            adapter?.setPermissionGranted(false)
            askPermissions(
                REQ_STORAGE,
                *viewModel.permissionsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }


    /**
     * With permission, the picker opens only if no images are attached. Without permission, the
     * request under REQ_PDF_PERMISSION makes onPermissionResult open the picker once access is
     * granted.
     */
    private fun onPickPdfClick() {
        hideKeyboard()
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (imageAttachments != null) {
                if (imageAttachments!!.size > 0) {
                    showToast("Only similar file type is allowed. Please try and upload images instead.")
                } else {
                    openPdfPicker()
                }
            }
        } else {
            askPermissions(REQ_PDF_PERMISSION, *viewModel.permissionsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * The picker gets the current PDFs as its preselection, so its result is the full chosen set,
     * which addPickedFiles reconciles against the list. pickFile starts from the activity, so the
     * result reaches onActivityResult here only if the host passes it on.
     */
    private fun openPdfPicker() {
        if (pdfAttachments == null) return
        if (pdfAttachments!!.size >= MAX_FILE_COUNT) {
            showMaxFilesError()
            return
        }
        binding.disableAddFilesLayout.visibility = View.GONE
        binding.addFilesLayout.visibility = View.VISIBLE
        // A new paper has no files that came from the server, so the picker offers the whole limit
        // of ten.
        if (!isEdit) existingCount = 0
        val fileUris = ArrayList<Uri>()
        fileUris.addAll(FileUtils.getUris(pdfAttachments))

        droidninja.filepicker.FilePickerBuilder.instance.setMaxCount(MAX_FILE_COUNT - existingCount).setSelectedFiles(fileUris).setActivityTheme(R.style.FilePickerTheme)
            .addFileSupport("PDF", arrayOf("pdf"))
            .enableDocSupport(false)
            .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
            .pickFile(requireActivity())
    }


    /**
     * This follows the same flow as onPickPdfClick, but for images, and it opens openImagePicker
     * after a grant under REQ_IMAGE_PERMISSION.
     */
    private fun onPickImageClick() {
        hideKeyboard()
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (pdfAttachments != null) {
                if (pdfAttachments!!.size > 0) {
                    showToast("Only similar file type is allowed. Please try and upload images instead.")
                } else {
                    openImagePicker()
                }
            }
        } else {
            askPermissions(REQ_IMAGE_PERMISSION, *viewModel.permissionsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * This matches openPdfPicker, but it uses the photo picker with camera support, so images can
     * be chosen or taken inside the picker.
     */
    private fun openImagePicker() {
        if (imageAttachments == null) return
        if (imageAttachments!!.size >= MAX_FILE_COUNT) {
            showMaxFilesError()
            return
        }
        binding.disableAddFilesLayout.visibility = View.GONE
        binding.addFilesLayout.visibility = View.VISIBLE
        if (!isEdit) existingCount = 0
        val fileUris = ArrayList<Uri>()
        fileUris.addAll(FileUtils.getUris(imageAttachments))

        droidninja.filepicker.FilePickerBuilder.instance.setMaxCount(MAX_FILE_COUNT - existingCount)
            .setSelectedFiles(fileUris)
            .setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(true)
            .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
            .pickPhoto(requireActivity())
    }

    /**
     * Creates fresh attachment lists, so calling it a second time would drop all current
     * attachments. The adapter starts with an empty list and is filled through updateList. An
     * empty batch code is passed when the batch or its code is null.
     */
    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.rvAttachmentList)!!.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.rvAttachmentList)!!.layoutManager =
            LinearLayoutManager(baseActivity)
        imageAttachments = ArrayList()
        pdfAttachments = ArrayList()

        if (batch != null && batch?.batchCode != null) {
            adapter = AttachmentAdapter(baseActivity, ArrayList(), batch?.batchCode!!)
        } else {
            adapter = AttachmentAdapter(baseActivity, ArrayList(), "")
        }
        view?.findViewById<RecyclerView>(R.id.rvAttachmentList)!!.adapter = adapter
        // Each list is checked in turn, and the removed attachment is taken from whichever
        // non-empty list it is in. Because only one type holds entries at a time, normally only
        // one branch changes anything.
        adapter?.setOnAttachmentRemovedListener(object : AttachmentAdapter.OnAttachmentRemovedListener {
            override fun onAttachmentRemoved(attachment: Attachment?) {
                if (imageAttachments != null) {
                    if (imageAttachments!!.size > 0) {

                        imageAttachments!!.remove(attachment)
                        // This keeps the picker's allowance equal to the files still present, so
                        // removing one of 3 existing files lets the picker offer 8.
                        existingCount--
                        adapter?.notifyDataSetChanged()

                        binding.headingFileCount.text =
                            String.format(getString(R.string.question_paper_files), imageAttachments!!.size)
                        listener?.onAttachmentsChanged(imageAttachments!!)
                        updateSaveButton()
                        // After a removal the count is below the limit, so adding files is enabled
                        // again.
                        binding.disableAddFilesLayout.visibility = View.GONE
                        binding.addFilesLayout.visibility = View.VISIBLE
                    }
                    // The hint and the grey done button appear only when the emptied list matches
                    // the type picked last.
                    if (imageAttachments!!.size == 0 && lastPickedImages) {
                        binding.headingFileCount.text =
                            String.format(getString(R.string.question_paper_files), imageAttachments!!.size)
                        view?.findViewById<AppCompatTextView>(R.id.tvUserHintMessage)!!.visibility = View.VISIBLE
                        binding.doneButton.background =
                            context?.resources?.getDrawable(R.drawable.rounded_corner_bg)
                        binding.disableAddFilesLayout.visibility = View.GONE
                        binding.addFilesLayout.visibility = View.VISIBLE
                    }
                }
                if (pdfAttachments != null) {
                    if (pdfAttachments!!.size > 0) {

                        pdfAttachments!!.remove(attachment)
                        adapter?.notifyDataSetChanged()
                        existingCount--

                        binding.headingFileCount.text =
                            String.format(getString(R.string.question_paper_files), pdfAttachments!!.size)
                        listener?.onAttachmentsChanged(pdfAttachments!!)
                        updateSaveButton()
                        binding.disableAddFilesLayout.visibility = View.GONE
                        binding.addFilesLayout.visibility = View.VISIBLE
                    }
                    if (pdfAttachments!!.size == 0 && !lastPickedImages) {
                        binding.headingFileCount.text =
                            String.format(getString(R.string.question_paper_files), pdfAttachments!!.size)
                        view?.findViewById<AppCompatTextView>(R.id.tvUserHintMessage)!!.visibility = View.VISIBLE
                        binding.doneButton.background =
                            context?.resources?.getDrawable(R.drawable.rounded_corner_bg)
                        binding.disableAddFilesLayout.visibility = View.GONE
                        binding.addFilesLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPermissionRequest() {
                requestStoragePermission()
            }
        })
    }

    /**
     * On each tap it marks invalid fields with red outlines, then calls onSaveRequested only when
     * every check passes. The values themselves have already reached the host through the earlier
     * callbacks.
     */
    private fun bindSaveButton() {
        binding.doneButton.setOnClickListener(View.OnClickListener {
            if (pdfAttachments?.size == 0 && imageAttachments?.size == 0) {
                showErrorMessage("Please select at lease one attachment.")
            }

            val numQuestionsText = binding.noOfQuestionsInput.getText().toString()
            if (numQuestionsText.isEmpty()) {
                showErrorMessage("Please fill the number of questions")
                binding.noQuestionsError.visibility = View.VISIBLE
                binding.noOfQuestionsLayout.background =
                    context?.resources?.getDrawable(R.drawable.shape_rectangle_red_outline)
            } else {
                binding.noQuestionsError.visibility = View.GONE
                binding.noOfQuestionsLayout.background =
                    context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
            }

            val correctMarksText = binding.correctMarksInput.getText().toString()
            // The && binds tighter than the ||, so this reads as (marks empty and count filled) or
            // marks equal to 0.0. For example, "+0" with any count shows the marks error.
            // marksPerQuestion stays null until a total has been computed.
            val isMarksInvalid = correctMarksText.isEmpty() && isNotEmpty(binding.noOfQuestionsInput.getText().toString()) || marksPerQuestion == 0.0
            if (isMarksInvalid) {
                binding.correctMarksError.visibility = View.VISIBLE
                binding.correctMarksLayout.background =
                    context?.resources?.getDrawable(R.drawable.shape_rectangle_red_outline)
            } else {
                binding.correctMarksError.visibility = View.GONE
                binding.correctMarksLayout.background =
                    context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
            }

            // A non-empty setMaxMarksLabel means a total was computed or set by
            // populateEditFields. A zero marks-per-question value blocks the save even when every
            // field is filled.
            if (imageAttachments != null && pdfAttachments != null) {
                // Check if all fields are valid to proceed
                val allFieldsValid = isNotEmpty(binding.noOfQuestionsInput.getText().toString()) &&
                        isNotEmpty(binding.correctMarksInput.getText().toString()) &&
                        isNotEmpty(binding.setMaxMarksLabel.getText().toString()) &&
                        (imageAttachments!!.size > 0 || pdfAttachments!!.size > 0) &&
                        marksPerQuestion != 0.0

                if (allFieldsValid) {
                    binding.doneButton.background =
                        context?.resources?.getDrawable(R.drawable.rounded_blue_corner_bg)
                    listener?.onSaveRequested()
                    if (isEdit) trackEvent("Edit DPP save paper") else trackEvent("DPP save paper")
                } else binding.doneButton.background =
                    context?.resources?.getDrawable(R.drawable.rounded_corner_bg)
            }
        })
    }
    /**
     * Only recolours the done button, blue when the count, marks, total and at least one
     * attachment are present. Unlike the tap check, it does not look at marksPerQuestion.
     */
    private fun updateSaveButton() {
        if (imageAttachments == null || pdfAttachments == null) return
        val hasAttachments = imageAttachments!!.size > 0 || pdfAttachments!!.size > 0

        if (isNotEmpty(binding.noOfQuestionsInput.getText().toString()) &&
            isNotEmpty(binding.correctMarksInput.getText().toString()) &&
            isNotEmpty(binding.setMaxMarksLabel.getText().toString()) &&
            hasAttachments
        ) {
            binding.doneButton.background = context?.resources?.getDrawable(R.drawable.rounded_blue_corner_bg)
        } else {
            binding.doneButton.background = context?.resources?.getDrawable(R.drawable.rounded_corner_bg)
        }
    }

    /**
     * Swaps the add control for the disabled one so further taps only show the limit message.
     */
    private fun showMaxFilesError() {
        binding.disableAddFilesLayout.visibility = View.VISIBLE
        binding.addFilesLayout.visibility = View.GONE
        showErrorMessage("Maximum $MAX_FILE_COUNT files can be attached")
    }

    /**
     * Handles the picker and camera results by request code, then refreshes the heading, the
     * host's attachment list and the add control. That refresh also runs for cancelled results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("onActivityResult", "resultCode : " + resultCode)

        when (requestCode) {
            REQ_PICK_IMAGE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val selectedPaths =
                    data.getStringArrayListExtra("SELECTED_PHOTOS")
                // An empty or missing selection leaves both lists untouched.
                if (!selectedPaths.isNullOrEmpty()) {
                    val fileUris = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
                    // This is set before addPickedFiles because it chooses which extension filter
                    // is applied to the picked files.
                    lastPickedImages = true
                    addPickedFiles(fileUris, imageAttachments)
                }
            }

            REQ_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                // This matches how openCamera chose where the photo goes. Because EXTRA_OUTPUT was
                // given, the result intent carries no image, so its location is read from these
                // fields.
                val imageUri: Uri? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) captureUri
                else captureFile?.let { Uri.fromFile(it) }
                if (imageAttachments != null) {
                    // Each capture adds one photo, so a list that already holds 10 images refuses
                    // it and shows the limit error.
                    if (imageAttachments!!.size + 1 > MAX_FILE_COUNT) {
                        showMaxFilesError()
                        return
                    }
                    binding.disableAddFilesLayout.visibility = View.GONE
                    binding.addFilesLayout.visibility = View.VISIBLE
                    imageAttachments?.add(FileUtils.createAttachment(imageUri.toString(), requireContext()))
                }
                if (imageAttachments != null) {
                    binding.userHintMessage.visibility = View.GONE
                    adapter?.updateList(imageAttachments!!)
                }
            }
            REQ_PICK_PDF -> if (resultCode == Activity.RESULT_OK && data != null) {
                val selectedPaths =
                    data.getStringArrayListExtra("SELECTED_DOCS")
                if (!selectedPaths.isNullOrEmpty()) {
                    val fileUris = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                    lastPickedImages = false
                    addPickedFiles(fileUris, pdfAttachments)
                }
            }
        }
        // The pdf list is reported if it has entries, otherwise the image list. If both are empty,
        // nothing is reported, and the heading keeps its last value.
        if (imageAttachments != null && pdfAttachments != null) {
            if (pdfAttachments!!.size > 0) {
                binding.headingFileCount.text = String.format(
                    getString(R.string.question_paper_files), pdfAttachments!!.size
                )
                listener?.onAttachmentsChanged(pdfAttachments!!)
            } else if (imageAttachments!!.size > 0) {
                binding.headingFileCount.text = String.format(
                    getString(R.string.question_paper_files), imageAttachments!!.size
                )
                listener?.onAttachmentsChanged(imageAttachments!!)
            }

            // Adding stays disabled while either list is at the limit of ten.
            if (pdfAttachments!!.size >= MAX_FILE_COUNT) {
                binding.disableAddFilesLayout.visibility = View.VISIBLE
                binding.addFilesLayout.visibility = View.GONE
            } else if (imageAttachments!!.size >= MAX_FILE_COUNT) {
                binding.disableAddFilesLayout.visibility = View.VISIBLE
                binding.addFilesLayout.visibility = View.GONE
            } else {
                binding.disableAddFilesLayout.visibility = View.GONE
                binding.addFilesLayout.visibility = View.VISIBLE
            }
        }
        updateSaveButton()
    }

    /**
     * Reconciles the picker's full selection with targetList. Files of the wrong type are filtered
     * out. Local attachments still selected are kept, and those no longer selected are dropped.
     * Attachments with no local path, such as ones loaded for editing, are always kept. Anything
     * newly selected is then appended, within the file limit.
     */
    private fun addPickedFiles(fileUriList: ArrayList<Uri>?, targetList: ArrayList<Attachment>?) {

        // A set, so a URI repeated in the picker result is added only once.
        val filteredUris = HashSet<Uri>()

        fileUriList?.forEach { fileUri ->
            val photoPath =
                FileUtils.getPathFromUri(requireContext(), fileUri.toString())
            // The extension is taken from the last "." in the whole path, so a dot in a folder
            // name does not change it.
            val fileFormat = photoPath.substring(photoPath.lastIndexOf("."))

            if ((lastPickedImages && FileUtils.isImageFile(fileFormat)) ||
                (!lastPickedImages && FileUtils.isDocumentFile(fileFormat))
            ) {
                filteredUris.add(fileUri)
            }
        }

        val deletedLocalAttachments = ArrayList<Attachment>()

        targetList?.forEach { attachment ->
            val localFilePath = attachment.localPath
            if (localFilePath.isNotEmpty()) {
                // A selected URI that is already attached is removed from the new set, so it is
                // not added a second time.
                if (filteredUris.contains(attachment.pathUri))
                    filteredUris.remove(attachment.pathUri)
                else deletedLocalAttachments.add(attachment)
            }
        }

        // The deselected files are removed before the limit check, so they stay removed even when
        // the new files are refused below.
        targetList?.removeAll(deletedLocalAttachments)

        if (targetList != null) {
            // For example, 4 kept files and 7 new ones make 11, which is over 10, so nothing is
            // added and the limit error is shown.
            val totalSelectedFiles = targetList.size + filteredUris.size

            if (totalSelectedFiles > MAX_FILE_COUNT) {
                showMaxFilesError()
                return
            }
            binding.disableAddFilesLayout.visibility = View.GONE
            binding.addFilesLayout.visibility = View.VISIBLE
        }

        filteredUris.forEach { uri ->
            if (targetList != null) {
                val attachment = FileUtils.createAttachment(uri.toString(), requireContext())
                targetList.add(attachment)
            }
        }


        // The adapter is switched to this list, so it shows only the type that was just picked.
        if (targetList != null) {
            binding.userHintMessage.visibility = View.GONE
            adapter?.updateList(targetList)
        }
    }


    /**
     * Both storage and camera access are needed. The prompt uses REQ_CAPTURE, so a grant makes
     * onPermissionResult call openCamera.
     */
    private fun openCameraWithPermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA)) {
            openCamera()
        } else {
            askPermissions(
                REQ_CAPTURE,
                *viewModel.permissionsFor(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                *viewModel.permissionsFor(Manifest.permission.CAMERA)
            )
        }
    }

    /**
     * Only grants are acted on here. A denial leaves the pending action undone.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        super.onPermissionResult(requestCode, isGranted)

        if (isGranted) {
            when (requestCode) {
                REQ_IMAGE_PERMISSION -> openImagePicker()
                REQ_PDF_PERMISSION -> openPdfPicker()
                REQ_CAPTURE -> openCamera()
                REQ_STORAGE -> adapter?.setPermissionGranted(true)
            }
        }
    }

    /**
     * Names the photo with a timestamp. At API level Q and below, a file in external storage is
     * shared through FileProvider. Above Q, a MediaStore image entry is inserted instead. The read
     * and write grant flags let the camera app write to that URI.
     */
    private fun openCamera() {
        val timestamp: String = DateUtils2.formatDate(Calendar.getInstance().time, "yyyy-MM-dd-hh-mm-ss")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            captureFile = File(Environment.getExternalStorageDirectory(), "practiceTest $timestamp.png")
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val resolver = requireContext().contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timestamp)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            captureUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else if (captureFile != null) {
            captureUri = FileProvider.getUriForFile(
                requireContext(),
                resources.getString(R.string.provider_authority),
                captureFile!!
            )
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)

        startActivityForResult(intent, REQ_CAPTURE)
    }

    /**
     * Removes the attachment whose localPath matches, by telling the adapter its index. Only paths
     * with an image extension are handled; any other path returns at once. The search runs on a
     * copy of the non-empty list, checking images first.
     */
    fun removeAttachment(attachment: Attachment) {
        val localFilePath = attachment.localPath
        val fileFormat = localFilePath.substring(localFilePath.lastIndexOf("."))

        if (!FileUtils.isImageFile(fileFormat)) return

        val tempList = ArrayList<Attachment?>()
        var existingAttachment: Attachment? = null

        if ((imageAttachments != null && pdfAttachments != null)) {
            if (imageAttachments!!.size > 0) {
                tempList.addAll(imageAttachments!!)
                for (i in tempList.indices) {
                    existingAttachment = tempList[i]
                    if (existingAttachment!!.localPath == attachment.localPath) {
                        adapter?.removeAt(i, attachment)
                        break
                    }
                }
            } else if (pdfAttachments!!.size > 0) {
                tempList.addAll(pdfAttachments!!)
                for (i in tempList.indices) {
                    existingAttachment = tempList[i]
                    if (existingAttachment!!.localPath == attachment.localPath) {
                        adapter?.removeAt(i, attachment)
                        break
                    }
                }
            }
        }
    }


    /**
     * Each call makes a new sheet with this fragment as its listener, so the sheet's choices
     * return to the three overrides above.
     */
    private fun showUploadSheet() {
        val upqPaperBottomSheet = UploadBottomSheet.newInstance()
        upqPaperBottomSheet.setListener(this)
        upqPaperBottomSheet.show(childFragmentManager, "UploadQuePaperBottomSheet")
    }

    /**
     * Each setText here goes through the watchers. The count is set first, so the marks watcher
     * already sees a count and reports a total. For example, 25 questions and 4.0 marks become
     * "+4.0" and a total of 100.0. The label is then set directly to the same product.
     */
    private fun populateEditFields() {
        binding.noOfQuestionsInput.setText(totalQuestions.toString())
        binding.correctMarksInput.setText(correctMarks.toString())
        binding.incorrectMarksInput.setText(incorrectMarks.toString())
        binding.setMaxMarksLabel.setText((correctMarks * totalQuestions).toString())

        binding.headingFileCount.text =
            String.format(getString(R.string.question_paper_files), initialAttachments?.size ?: 0)
        binding.userHintMessage.visibility = View.GONE

        // Attachments are split by the format of their URL, and any image sets lastPickedImages.
        // existingCount then limits later picks, so 3 attachments leave room for 7.
        if (initialAttachments != null) {
            for (attachment in initialAttachments!!) {
                val attachmentFileFormat = FileUtils.getFileFormat(attachment.url)
                if (FileUtils.isImageFile(attachmentFileFormat)) {
                    lastPickedImages = true
                    imageAttachments!!.add(attachment)
                    adapter?.updateList(imageAttachments!!)
                } else if (FileUtils.isDocumentFile(attachmentFileFormat)) {
                    pdfAttachments!!.add(attachment)
                    adapter?.updateList(pdfAttachments!!)
                }
            }
            existingCount = initialAttachments!!.size
        }
        updateSaveButton()
    }

    /**
     * Any failure while tracking is logged and swallowed, so analytics can never interrupt the
     * screen. batchId is added only when a batchModel argument was given.
     */
    private fun trackEvent(event: String) {
        try {
            val data = HashMap<String, Any>()
            data["ACTION"] = event
            if (batchModel != null) {
                data["batchId"] = batchModel!!.batchId
            }
            BatchAnalytics.trackBatch(data, requireContext())
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object Factory {
        /**
         * The limit applies to each list on its own, but only one list gains entries at a time.
         */
        private const val MAX_FILE_COUNT = 10

        // Request codes for results delivered by the file picker and the camera
        private const val REQ_PICK_IMAGE = 233
        private const val REQ_PICK_PDF = 234
        private const val REQ_CAPTURE = 1234

        // Request codes for permission prompts
        private const val REQ_IMAGE_PERMISSION = 2134
        private const val REQ_PDF_PERMISSION = 3124
        private const val REQ_STORAGE = 4123

        /**
         * Sets only the BatchBaseModel argument, so the fragment starts as a new paper with zero
         * marks and questions and with no batch code for the adapter.
         */
        fun newInstanceForBatch(batchModel: BatchBaseModel?): QuestionPaperFragment {
            val questionPaperFragment = QuestionPaperFragment()
            val bundle = Bundle()
            bundle.putParcelable("BatchBaseModel", batchModel)
            questionPaperFragment.arguments = bundle
            return questionPaperFragment
        }


        /**
         * Fills the keys that onCreate reads for editing. A null isEdit is not stored, so onCreate
         * reads false. The batch is stored under param_batch_details, not BatchBaseModel, so
         * trackEvent adds no batchId for these instances.
         */
        @JvmStatic
        fun newInstance(
            batch: BatchBaseModel?,
            test: TestBaseModel,
            isEdit: Boolean?,
            isPracticeTestEditable: Int?,
            attachments: ArrayList<Attachment>,
            correctMarks : Double,
            inCorrectmarks: Double,
            getTotalQesSize: Int
        ): QuestionPaperFragment {
            val questionPaper = QuestionPaperFragment()
            val bundle = Bundle()
            bundle.putParcelable("param_batch_details", batch)
            bundle.putParcelable("param_test", test)
            if (isPracticeTestEditable != null) bundle.putInt("PARAM_IS_PRACTICE_TEST_EDITABLE", isPracticeTestEditable)
            if (isEdit != null) bundle.putBoolean("PARAM_IS_EDIT", isEdit)
            bundle.putDouble("PARAM_PRACTICE_TEST_COORECT_MARKS", correctMarks)
            bundle.putDouble("PARAM_PRACTICE_TEST_INCOORECT_MARKS", inCorrectmarks)
            bundle.putInt("PARAM_PRACTICE_TEST_TOTAL_QUES", getTotalQesSize)
            // An empty list is not stored, so initialAttachments is null in onCreate and the edit
            // heading shows a count of zero.
            if (attachments.isNotEmpty()) bundle.putParcelableArrayList(UpdateTestActivity.PARAM_ATTACHMENT, attachments)
            questionPaper.arguments = bundle
            return questionPaper
        }
    }
}
