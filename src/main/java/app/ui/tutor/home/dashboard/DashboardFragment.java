/*
 * Asks the data manager for the tutor dashboard once, when the views are bound, and fills a
 * summary line and one text row per batch from the answer; errors go to the presenter's
 * handleError.
 */
package app.ui.tutor.home.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.model.tutordashboard.TutorDashboardModel;
import app.ui.base.BaseFragment;
import app.ui.base.MvpView;
import app.user.mvp.DefaultPresenter;
import co.thanos.ykzsw.R;

/** The tutor's reports: the batches taught, their students and the join requests waiting, and each batch's students. */
public class DashboardFragment extends BaseFragment {

    public DefaultPresenter<MvpView> presenter;

    public TextView summaryText;
    public LinearLayout batchesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutor_dashboard, container, false);
    }

    @Override
    public void bindViews(View view) {
        // Views are found before the request starts, so they are set by the time the answer
        // arrives.
        summaryText = view.findViewById(R.id.tv_dashboard_summary);
        batchesLayout = view.findViewById(R.id.ll_dashboard_batches);
        // Injection precedes any presenter use; the field is null before it.
        createActivityComponent().injectDashboardFragment(this);
        presenter.onAttach(this);
        presenter.getCompositeDisposable().add(presenter.getDataManager()
                .getTutorDashboard(presenter.getDataManager().getStoredSecret())
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(response -> showDashboard(response.getTutorDashboard()), presenter::handleError));
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    private void showDashboard(TutorDashboardModel.TutorDashboard dashboard) {
        // Drops a missing dashboard, and an answer that arrives once the fragment has no view.
        if (dashboard == null || getView() == null) {
            return;
        }
        summaryText.setText(getString(R.string.tutor_dashboard_summary, dashboard.getBatchesCount(),
                dashboard.getStudentsCount(), dashboard.getRequestsCount()));
        // Old rows are removed before new ones are added, and also when the batch list is null, so
        // only the summary remains in that case.
        batchesLayout.removeAllViews();
        if (dashboard.getBatches() == null) {
            return;
        }
        for (TutorDashboardModel.DashboardBatch batch : dashboard.getBatches()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_dashboard_row, batchesLayout, false);
            // The student count both picks the plural form and fills the text next to the batch
            // name; in English, 1 student selects the one form and 5 the other form.
            row.setText(getResources().getQuantityString(R.plurals.dashboard_batch_students, batch.getStudentsCount(),
                    batch.getBatchName(), batch.getStudentsCount()));
            batchesLayout.addView(row);
        }
    }
}
