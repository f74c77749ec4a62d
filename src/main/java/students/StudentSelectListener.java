/*
 * Single callback that hands over the model of the selected student.
 */
package students;

import app.data.model.base.StudentBaseModel;

public interface StudentSelectListener {
    void onStudentSelected(StudentBaseModel studentModel);
}
