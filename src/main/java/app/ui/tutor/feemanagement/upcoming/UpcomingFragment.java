/*
 * Reuses the unpaid tab's layout, paging and error handling for instalments not yet due. It
 * changes only the status filter, the empty text and the summary endpoints.
 */
package app.ui.tutor.feemanagement.upcoming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.payments.transactions.PaidSummaryModel;
import app.data.model.payments.transactions.UpcomingSummaryModel;
import app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.thanos.ykzsw.R;
import io.reactivex.Observable;

/**
 * The "Upcoming" tab of the fee screen: the unpaid instalments not yet due, with their total.
 */
public class UpcomingFragment extends UnpaidFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The parent's onCreateView is replaced without being called, so only this component
        // injection runs before attaching.
        createActivityComponent().injectUpcomingFragment(this);
        presenter.onAttach(this);
        return inflater.inflate(R.layout.fragment_fee_instalments, container, false);
    }

    @Override
    protected AppHelper.PaymentStatus status() {
        return AppHelper.PaymentStatus.UPCOMING;
    }

    @Override
    protected int emptyMessage() {
        return R.string.fee_no_upcoming;
    }

    /**
     * The data is mapped to the same PaidSummary shape as the parent's summary, so the parent's
     * showSummary displays it unchanged.
     */
    @Override
    protected Observable<PaidSummaryModel.PaidSummary> summary(DataManager dataManager, Integer studentId) {
        Observable<UpcomingSummaryModel> observable = presenter.isTutor()
                ? dataManager.getUpcomingFeeSummary(dataManager.getStoredSecret(), null, null, null, null, null)
                : dataManager.getStudentUpcomingFees(dataManager.getStoredSecret(), null, null, null, studentId);
        return observable.map(UpcomingSummaryModel::getData);
    }
}
