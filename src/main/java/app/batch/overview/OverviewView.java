/*
 * Callbacks the overview presenter drives after its requests; getActivity supplies the context
 * that string resources are read from.
 */
package app.batch.overview;

import app.data.model.batch.list.BatchList;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

public interface OverviewView extends MvpView {
    void showBatch(BatchList batch);

    void finishWithResult();

    void showBatchDetails(BatchList batch);

    void onArchiveChanged(int isArchive);

    androidx.fragment.app.FragmentActivity getActivity();
}
