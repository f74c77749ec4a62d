/*
 * Contract the sign-ups screen uses to drive its presenter: loading batches, paged sign-up loading
 * guarded by in-flight and more-pages flags that the caller reads and sets, and adding students to
 * one or several batches.
 */
package app.signups.mvp;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

import java.util.ArrayList;

public interface SignUpsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    void loadBatches();

    void addStudentsToSingleBatch(int nStudents, ArrayList<Integer> salesPerson, int id);

    void loadSignUps(boolean isSwipedToRefresh, int start, String search);

    boolean isRequestInFlight();

    boolean hasMorePages();

    void setRequestInFlight(boolean requestInFlight);

    void addStudentsToMultipleBatches(int nStudents, boolean isAllSelected, ArrayList<Integer> salesPerson, ArrayList<Integer> i, ArrayList<Integer> batchesIds);
}
