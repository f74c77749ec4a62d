/*
 * Presenter contract for editing a student or parent. Setters collect the user, name, mobile and
 * batch code that updateProfile sends, and deleteParent removes a parent from a student.
 */
package app.ui.tutor.editstudentparent;

import app.data.model.base.UserBaseModel;

import app.ui.base.MvpPresenter;

public interface EditStudentParentPresenter<V extends EditStudentParentView> extends MvpPresenter<V>{
    public void setName(String name);

    public void setMobile(String mobile);

    public void setUser(UserBaseModel user);

    public void deleteParent(int studentId, int parentId);

    public void updateProfile();

    public UserBaseModel getUser2();

    public void setBatchCode(String batchCode);
}
