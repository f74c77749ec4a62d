/*
 * Shows a user's fee instalments in a tab. The presenter fetches payment data for the user id and
 * tab category, then calls back into showPaymentData or showEmptyState, which switch between the
 * RecyclerView and the empty view. Tapping an instalment builds a new bottom sheet, either paid or
 * unpaid. The sheet is filled by bindPaidDetails, bindDueDetails (for tutors) or
 * bindUpcomingDetails (for everyone else). Both sheets write their text views into the same
 * fields, so a create call must always run just before its matching bind call. Sheet actions start
 * other activities for a result, and onActivityResult fetches the data again when any of those
 * request codes comes back.
 */
package app.ui.profile.payments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapProfileEvents
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.ui.common.userprofile.tabs.BaseTabFragment
import app.data.model.payments.feerecord.FeeRecord
import app.data.model.payments.transactions.FeeTransaction
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.Tab
import app.data.model.studentprofile.payments.PaymentsResponseModel
import app.ui.common.userprofile.paymentsfragment.paymentslisting.PaymentsListingActivity
import app.ui.student.payfee.PayFeeActivity
import app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity
import app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity
import app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity
import app.ui.tutor.upgradepro.UpgradeProTutorFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * To be used as a tab fragment element - carries single instance of RecyclerView
 *
 */
class StudentPaymentsFragment : BaseTabFragment(), PaymentsMvpView {

    /**
     * Injected in setupPresenter, which runs from onCreateView, so nothing may touch the presenter
     * before the view is created.
     */
    @Inject
    lateinit var presenter: PaymentsMvpPresenter<PaymentsMvpView>

    /**
     * Puts the MetaData and Tab into the arguments under the BaseTabFragment keys. The fetch calls
     * later read metaData?.userId and tab?.tabCategory with !!, so both values must be non-null by
     * then.
     */
    companion object Factory {
        fun newInstance(data: MetaData?, tab: Tab): StudentPaymentsFragment {
            val args = Bundle().apply {
                putParcelable(BaseTabFragment.META_DATA_KEY, data)
                putParcelable(BaseTabFragment.TAB_KEY, tab)
            }
            return StudentPaymentsFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Both dialogs are rebuilt on every instalment tap. The fields below point into whichever
     * sheet was inflated last; paidNameText, installmentText, amountText and notesText are shared
     * by the two sheets.
     */
    private var unpaidSheet: BottomSheetDialog? = null
    private var paidSheet: BottomSheetDialog? = null

//    Bottom sheet for unpaid/upcoming instalments
    private var paidNameText: TextView? = null
    /**
     * The fields from here to payFeesLayout are assigned only by createUnpaidSheet and stay null
     * while only the paid sheet has been built, so the safe calls on them do nothing.
     */
    private var editView: View? = null
    private var installmentText: TextView? = null
    private var dateText: TextView? = null
    private var amountText: TextView? = null
    private var dueDateText: TextView? = null
    private var notesText: TextView? = null
    private var recordPaymentText: TextView? = null
    private var sendReminderText: TextView? = null
    private var payFeesText: TextView? = null
    private var payFeesLayout: LinearLayout? = null

//    Bottom sheet for paid intalments
    private var paymentModeText: TextView? = null
    /**
     * The fields from here to viewRecordText are assigned only by createPaidSheet.
     */
    private var receiptDateText: TextView? = null
    private var downloadReceiptText: TextView? = null
    private var viewRecordText: TextView? = null

    /**
     * Created in bindViews. showPaymentData does nothing while this is still null.
     */
    private var adapter: PaymentsAdapter? = null

    /**
     * Built in bindViews with the GMT time zone and the same pattern used for convertDateFormat.
     * bindDueDetails uses it to turn dueDate into epoch millis.
     */
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Has three outcomes. An empty receiptUrl shows an error. A granted storage permission starts
     * the download service with the URL wrapped in a nested bundle. Otherwise the presenter asks
     * for the permission, passing 3 along, and no download starts on that tap.
     */
    private fun downloadReceipt(feeTransaction: FeeTransaction) = feeTransaction.apply {
        if (!TextUtils.isEmpty(receiptUrl)) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val intent = Intent(activity, DownloadPaymentReceiptService::class.java).apply {
                    val bundle = Bundle().apply {
                        putString("param_download_url", receiptUrl)
                    }
                    putExtra("param_bundle", bundle)
                }
                requireActivity().startService(intent)
                // The toast only confirms that the service was started. The service itself reports
                // the outcome.
                showToast("Receipt is being downloaded!!\nCheck notification")
            } else {
                presenter.apply {
                    askPermissions(
                        3,
                        *getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            }
        } else {
            showErrorMessage("Receipt not available currently !!")
        }

    }

    /**
     * For a tutor, the name line shows the student and the instalment line includes
     * transactionName; for example, "Term" and 2 give "Term Installment - 2". Any other user sees
     * transactionName as the title and "Installment - 2".
     */
    private fun bindPaidDetails(feeTransaction: FeeTransaction) = feeTransaction.apply {
        if (presenter.isTutor()) {
            paidNameText?.text = student.name
            installmentText?.text =
                String.format(
                    Locale.ENGLISH, "%s Installment - %d", transactionName, instalmentNumber
                )
        } else {
            paidNameText?.text = transactionName
            installmentText?.text =
                String.format(Locale.ENGLISH, "Installment - %d", instalmentNumber)
        }

        paymentModeText?.text = String.format(Locale.ENGLISH, "Paid by %s", paymentMode)

        // Adds tax to the discounted amount using the transaction's own taxType and taxValue. The
        // result is printed with two decimals after the rupee symbol, so 1180.0 becomes "1180.00".
        val totalAmount =
            DateUtils2.getAmountWithTax(
                discountedAmount, taxType, taxValue
            )
        amountText?.text = String.format(
            Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), totalAmount
        )

        // Converts receiptDate from the GMT pattern to a day/month/year pattern taken from
        // resources.
        receiptDateText?.text = DateUtils2.convertDateFormat(
            receiptDate, getString(R.string.date_format_Z_gmt),
            getString(R.string.date_format_day_month_year_slash)
        )

        // The notes row is shown only when remarks is non-empty and is hidden otherwise. This
        // keeps an empty "Notes: " line from appearing.
        if (!TextUtils.isEmpty(remarks)) {
            notesText?.visibility = View.VISIBLE
            notesText?.text = String.format(Locale.ENGLISH, "%s%s", "Notes: ", remarks)
        } else {
            notesText?.visibility = View.GONE

        }

        // Starts the receipt download for this transaction and then closes the paid sheet.
        downloadReceiptText?.setOnClickListener {
            if (presenter.isTutor()) {
                downloadReceipt(this)
            } else {
                downloadReceipt(this)
            }
            paidSheet?.dismiss()
        }

        // Only tutors get the view-record link. It sends a FeeRecord carrying only userFeeId to
        // the instalments screen, and request code 13222 makes onActivityResult fetch the data
        // again.
        if (!presenter.isTutor()) {
            viewRecordText?.visibility = View.GONE
        } else {
            viewRecordText?.visibility = View.VISIBLE
            viewRecordText?.setOnClickListener {
                FeeRecord().apply {
                    id = userFeeId
                }.also {
                    val intent = Intent(activity, PaymentsInstallmentsActivity::class.java).apply {
                        putExtra("param_fee_record", it)
                    }
                    startActivityForResult(intent, 13222)
                }
                paidSheet?.dismiss()
            }
        }
    }

    /**
     * Uses !! on the view lookup, so it must only be called while the fragment's view exists.
     */
    override fun hideProgress() {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing)
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = false
    }

    /**
     * Sets refreshing only when it is not already set, so repeated calls are harmless.
     */
    override fun showProgress() {
        if (!view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing)
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.isRefreshing = true
    }

    /**
     * The non-tutor version of the unpaid sheet. It hides the relative date, edit, record-payment
     * and reminder rows, leaving only the payment actions.
     */
    private fun bindUpcomingDetails(feeTransaction: FeeTransaction) = feeTransaction.apply {
        paidNameText?.text = transactionName
        installmentText?.text = String.format(Locale.ENGLISH, "Installment - %d", instalmentNumber)

        dateText?.visibility = View.GONE
        val totalAmount =
            DateUtils2.getAmountWithTax(discountedAmount, taxType, taxValue)
        amountText?.text = String.format(
            Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), totalAmount
        )
        dueDateText?.text = DateUtils2.convertDateFormat(
            dueDate, getString(R.string.date_format_Z_gmt),
            getString(R.string.date_format_day_month_year_slash)
        )

        if (!TextUtils.isEmpty(remarks)) {
            notesText?.visibility = View.VISIBLE
            notesText?.text = String.format(Locale.ENGLISH, "%s%s", "Notes: ", remarks)
        } else {
            notesText?.visibility = View.GONE

        }

        editView?.visibility = View.GONE

        recordPaymentText?.visibility = View.GONE
        sendReminderText?.visibility = View.GONE
        // Reset on every bind because the instalment-plan branch below replaces this label with
        // "Pay Full Fees".
        payFeesText?.text = "Pay Fees"

        // The extra pay row appears only when ezEMIActive equals Tristate.YES. In that case the
        // regular button's label changes to show that it pays the full fees.
        if (ezEMIActive == AppHelper.Tristate.YES.value) {
            payFeesText?.text = "Pay Full Fees"
            payFeesLayout?.visibility = View.VISIBLE
            payFeesLayout?.setOnClickListener {
                // Closes the sheet before the active check, so an inactive instalment shows its
                // error with the sheet already gone.
                unpaidSheet?.dismiss()

                if (isActive == AppHelper.Tristate.YES.value) {
                    presenter.payWithEzCred(id)
                } else {
                    showErrorMessage("You can pay fees for active instalments only!")
                }
            }
        } else {
            payFeesLayout?.visibility = View.GONE
        }

        payFeesText?.visibility = View.VISIBLE
        // For an active instalment, sends the single transaction as a one-item list to
        // PayFeeActivity under request code 776. Returning from that screen triggers a fetch.
        payFeesText?.setOnClickListener {
            if (isActive == AppHelper.Tristate.YES.value) {
                val intent = Intent(activity, PayFeeActivity::class.java).apply {
                    val tList = arrayListOf<FeeTransaction>().apply {
                        add(feeTransaction)
                    }
                    putParcelableArrayListExtra("PARAM_TRANSACTIONS", tList)
                }
                startActivityForResult(intent, 776)
            } else {
                showErrorMessage("You can pay fees for active instalments only!")
            }

            unpaidSheet?.dismiss()
        }
    }

    /**
     * Starts the first fetch and marks the fragment visible. bindViews checks that visibility flag
     * to decide whether to call this method.
     */
    override fun onViewReady() {
        presenter.fetchPaymentData(metaData?.userId!!, tab?.tabCategory!!)
        setFragmentVisible(true)
    }

    /**
     * Replaces any null section list with an empty list, so the adapter always gets three non-null
     * lists; only the summary can be null.
     */
    override fun showPaymentData(responseData: PaymentsResponseModel.Data.ResponseData?) {
        showContent()
        adapter?.updateData(
            responseData?.summary,
            responseData?.instalmentData?.dueInstalments ?: arrayListOf(),
            responseData?.instalmentData?.upcomingInstalments ?: arrayListOf(),
            responseData?.instalmentData?.paidInstalments ?: arrayListOf()
        )
    }

    /**
     * Injection has to happen before onAttach2 because the presenter field is lateinit.
     * onDestroyView reverses this with onDetach2.
     */
    fun setupPresenter() {
        createActivityComponent().inject(
            this
        )
        presenter.onAttach2(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.rv_payements)?.visibility = View.GONE

        if (presenter.isTutor()) {
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_title_text).text = "No payment records!"
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_subtitle_text).text =
                "It's super easy and convenient to manage payments  online"

            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_button).visibility = View.VISIBLE
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_button).text = "Add Payment Record"

            // A tap anywhere on the empty view only logs the analytics event. The button below has
            // its own separate listener.
            view?.findViewById<View>(R.id.empty_view)!!.setOnClickListener {
                trackEvent("Profile_Payment_NewRecord_Click")
            }

            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_button).setOnClickListener {
                // Only a tutor with faculty access and a pro account can open FeeRecordActivity
                // (request 991). A non-pro tutor sees the upgrade sheet instead, and a tutor
                // without faculty access gets an error message.
                if (presenter.hasFacultyAccess()) {
                    if (presenter.isProTutor()) {
                        val intent = Intent(activity, FeeRecordActivity::class.java)
                        intent.putExtra("CARETAKER_TUTOR_ID", presenter.getCurrentUserId())
                        startActivityForResult(
                            intent, 991
                        )
                    } else {
                        UpgradeProTutorFragment().show(
                            childFragmentManager,
                            UpgradeProTutorFragment.TAG
                        )
                    }
                } else {
                    showMessageRes(R.string.faculty_access_error)
                }
            }
        } else if (presenter.isParent()) {
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_title_text).text = "No payment records!"
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_subtitle_text).text = ""

            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_button).visibility = View.GONE

        } else {
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_title_text).text = "You don't have any transactions to show"
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_button).visibility = View.GONE
            view?.findViewById<View>(R.id.empty_view)!!.findViewById<TextView>(R.id.empty_subtitle_text).visibility = View.GONE
        }
    }

    /**
     * Inflates a new paid layout and points the shared fields at its views. Any earlier sheet's
     * views stop receiving updates.
     */
    private fun createPaidSheet() {
        paidSheet = BottomSheetDialog(context!!)
        val contentView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_paid_details, null)

        paidNameText = contentView.findViewById(R.id.tv_name)
        installmentText = contentView.findViewById(R.id.tv_installment)
        paymentModeText = contentView.findViewById(R.id.tv_payment_mode)
        amountText = contentView.findViewById(R.id.tv_amount)
        receiptDateText = contentView.findViewById(R.id.tv_receipt_date)
        notesText = contentView.findViewById(R.id.tv_notes)
        downloadReceiptText = contentView.findViewById(R.id.tv_download_receipt)
        viewRecordText = contentView.findViewById(R.id.tv_view_record)

        paidSheet?.setContentView(contentView)
    }

    /**
     * Inflates a new unpaid layout and rebinds every unpaid-sheet field, including the ones shared
     * with the paid sheet.
     */
    private fun createUnpaidSheet() {
        unpaidSheet = BottomSheetDialog(requireContext())
        val contentView =
            layoutInflater.inflate(
                R.layout.layout_bottom_sheet_unpaid_upcoming_details, null
            )

        paidNameText = contentView.findViewById(R.id.tv_name)
        editView = contentView.findViewById(R.id.ll_edit)
        installmentText = contentView.findViewById(R.id.tv_installment)
        dateText = contentView.findViewById(R.id.tv_date)
        amountText = contentView.findViewById(R.id.tv_amount)
        dueDateText = contentView.findViewById(R.id.tv_due_date)
        notesText = contentView.findViewById(R.id.tv_notes)
        recordPaymentText = contentView.findViewById(R.id.tv_record_payment)
        sendReminderText = contentView.findViewById(R.id.tv_send_reminder)
        payFeesText = contentView.findViewById(R.id.tv_pay_fees)
        payFeesLayout = contentView.findViewById(R.id.ll_pay_fees_with_ez_cred)

        unpaidSheet?.setContentView(contentView)
    }

    /**
     * The tutor version of the unpaid sheet. The ParseException from parsing dueDate is caught in
     * onInstalmentClick, and when it happens the sheet is never shown. The amount uses
     * presenter.getTaxValue() rather than the transaction's own taxValue.
     */
    @Throws(ParseException::class)
    private fun bindDueDetails(feeTransaction: FeeTransaction) =
        feeTransaction.apply {
            paidNameText?.text = student.name
            installmentText?.text = String.format(
                Locale.getDefault(), "%s Installment - %d", transactionName, instalmentNumber
            )

            // Shows the due date relative to now with day resolution, for example "in 3 days" or
            // "2 days ago". dateFormat must already be set by bindViews, or the !! throws.
            dateText?.text = DateUtils.getRelativeTimeSpanString(
                dateFormat?.parse(dueDate)!!.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS
            )

            val totalAmount = DateUtils2.getAmountWithTax(
                    discountedAmount, taxType, presenter.getTaxValue()
                )
            amountText?.text = String.format(
                Locale.getDefault(),
                "%s%.2f",
                getString(R.string.rupee_symbol),
                totalAmount
            )
            dueDateText?.text = DateUtils2.convertDateFormat(
                dueDate, getString(R.string.date_format_Z_gmt),
                getString(R.string.date_format_day_month_year_slash)
            )

            if (!TextUtils.isEmpty(remarks)) {
                notesText?.visibility = View.VISIBLE
                notesText?.text = String.format(Locale.getDefault(), "%s%s", "Notes: ", remarks)
            } else {
                notesText?.visibility = View.GONE

            }

            // Opens the same instalments screen as the paid sheet's view-record link, keyed by
            // userFeeId, under request 13222.
            editView?.setOnClickListener {
                FeeRecord().apply {
                    id = userFeeId
                }.also {
                    val intent = Intent(activity, PaymentsInstallmentsActivity::class.java).apply {
                        putExtra("param_fee_record", it)
                    }
                    startActivityForResult(intent, 13222)
                }
                unpaidSheet?.dismiss()
            }

            // Recording a payment is allowed only for an active instalment. Either way the sheet
            // is dismissed afterwards.
            recordPaymentText?.setOnClickListener {
                if (isActive == AppHelper.Tristate.YES.value) {
                    val intent = Intent(activity, RecordPaymentActivity::class.java).apply {
                        putExtra("param_fee_transaction", feeTransaction)
                    }
                    startActivityForResult(
                        intent, 4521
                    )
                } else {
                    showErrorMessage("Make Instalment active first!")
                }

                unpaidSheet?.dismiss()
            }

            sendReminderText?.setOnClickListener {
                // Sends the fee id, the instalment id and the current user's id as the reminder's
                // sender. No refetch follows because no activity is started.
                if (isActive == AppHelper.Tristate.YES.value) {
                    presenter.sendReminder(
                        userFeeId,
                        id,
                        presenter.getCurrentUserId()
                    )
                } else {
                    showErrorMessage("Make Instalment active first!")
                }

                unpaidSheet?.dismiss()
            }

            // Tutors never see the pay button on a due instalment.
            payFeesText?.visibility = View.GONE
        }

    /**
     * Falls back to -1 as the user id when the metadata or its userId is null, so the event is
     * still sent.
     */
    private fun trackEvent(event: String) {
        val userId = metaData?.userId ?: -1
        val profile1 =
            hashMapOf<String, Any>(
                "ACTION" to event
            )
        CleverTapProfileEvents.sendUserProfile(
            requireContext(),
            profile1, userId)
    }

    /**
     * The date format is created first because bindDueDetails depends on it. The adapter's
     * listeners capture this fragment, so the sheets always open in the fragment's own context.
     */
    override fun bindViews(view: View) {
        dateFormat = SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH)
        dateFormat?.timeZone = TimeZone.getTimeZone("GMT")

        adapter = PaymentsAdapter().apply {
            instalmentListener = (object : PaymentsAdapter.InstalmentClickListener {
                override fun onInstalmentClick(feeTransaction: FeeTransaction) {
                    try {
                        // A paid instalment (isPaid equals Tristate.YES) opens the paid sheet. An
                        // unpaid one opens the unpaid layout, bound as due for tutors and as
                        // upcoming for everyone else.
                        if (feeTransaction.isPaid == AppHelper.Tristate.YES.value) {
                            createPaidSheet()

                            bindPaidDetails(feeTransaction)
                            paidSheet?.show()
                        } else {
                            if (presenter.isTutor()) {
                                createUnpaidSheet()

                                bindDueDetails(feeTransaction)
                                unpaidSheet?.show()
                            } else {
                                createUnpaidSheet()

                                bindUpcomingDetails(feeTransaction)
                                unpaidSheet?.show()
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            })

            sectionListener = (object : PaymentsAdapter.InstalmentSectionListener {
                // A section's own action opens the full listing for that section under request
                // 1234, which triggers a fetch on return.
                override fun onSectionAction(
                    type: Int,
                    title: String,
                    instalments: ArrayList<FeeTransaction>
                ) {
                    startActivityForResult(
                        PaymentsListingActivity.createIntent(
                            requireContext(), type, title, instalments
                        ), 1234
                    )
                }
            })
        }

        this.view?.findViewById<RecyclerView>(R.id.rv_payements)!!.adapter =
            adapter
        this.view?.findViewById<RecyclerView>(R.id.rv_payements)!!.layoutManager =
            LinearLayoutManager(requireContext())

        // Pull-to-refresh runs the same fetch as onViewReady and uses the same !! reads of the
        // user id and tab category.
        this.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!.setOnRefreshListener {
            presenter.fetchPaymentData(metaData?.userId!!, tab?.tabCategory!!)
        }

        // Calls onViewReady here when the base-class loading flag is set and the fragment has not
        // yet been marked visible.
        if (isLoading && !isFragmentVisible()) {
            onViewReady()
        }
    }

    /**
     * Fetches the data again for any of the five request codes this fragment starts, whatever the
     * result code, so a cancelled screen also refreshes the list.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 13222 ||
            requestCode == 776 ||
            requestCode == 4521 ||
            requestCode == 1234 ||
            requestCode == 991
        ) {
            presenter.fetchPaymentData(metaData?.userId!!, tab?.tabCategory!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is attached before the layout is inflated, so it is ready by the time
        // bindViews and onViewReady run.
        setupPresenter()
        return inflater.inflate(R.layout.fragment_student_payments, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches to match the onAttach2 call in setupPresenter.
        presenter.onDetach2()
    }

    /**
     * The inverse of showEmptyState's visibility switch. It is called on every successful data
     * delivery.
     */
    private fun showContent() {
        view?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_payements)?.visibility = View.VISIBLE
    }

}
