/*
 * Contract for a presenter that loads the tutor's batch list when asked.
 */
package app.ui.tutor.testtype.batches;

import app.ui.base.MvpPresenter;

public interface TestTypeBatchPresenter<V extends TestTypeBatchView> extends MvpPresenter<V> {
    void loadBatches();
}
