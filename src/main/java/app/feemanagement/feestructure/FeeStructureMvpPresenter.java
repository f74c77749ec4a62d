/*
 * Contract of the fee structure presenter: it loads the structure list for a tutor id and updates
 * a structure's ezEMI status. It also holds the screen's choices, namely structure, name, type,
 * date, students and selected students, through plain getter and setter pairs.
 */
package app.feemanagement.feestructure;

import app.data.model.base.StudentBaseModel;
import app.data.model.payments.structure.FeeStructure;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface FeeStructureMvpPresenter<V extends FeeStructureMvpView> extends MvpPresenter<V> {
    void setFeeStructures(ArrayList<FeeStructure> structures);

    Calendar getSelectedDate();

    void setSelectedDate(Calendar date);

    void setSelectedStudents(ArrayList<StudentBaseModel> students);

    FeeStructure getSelectedStructure();

    ArrayList<StudentBaseModel> getSelectedStudents();

    void setStructureName(String name);

    void setSelectedStructure(FeeStructure feeStructure);

    void setSelectedType(int type);

    void fetchStructureList(int userTutorId);

    ArrayList<StudentBaseModel> getStudents();


    String getStructureName();

    ArrayList<FeeStructure> getFeeStructures();

    void setStudents(ArrayList<StudentBaseModel> students);

    /**
     * In FeeStructurePresenter, the id and status go into the request body, and a successful
     * update reloads the list.
     */
    void updateEzEmiStatus(int id, int status, int userTutorId);

    int getSelectedType();
}
