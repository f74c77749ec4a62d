/*
 * Callbacks for the student list: each fetched page of students, and the batch response passed on
 * unchanged.
 */
package app.fee.studentlist;

import app.data.model.base.StudentBaseModel;
import app.data.model.batch.list.TotalBatchesModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface StudentListView extends MvpView {
    void showStudents(ArrayList<StudentBaseModel> students);

    void showBatches(TotalBatchesModel batches);
}
