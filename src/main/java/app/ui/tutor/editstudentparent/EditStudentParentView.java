/*
 * Callbacks for the edit screen: showing the saved name and mobile, and closing.
 */
package app.ui.tutor.editstudentparent;

import app.ui.base.MvpView;

public interface EditStudentParentView extends MvpView {

    void showProfile(String name, String mobile);

    void closeScreen();
}
