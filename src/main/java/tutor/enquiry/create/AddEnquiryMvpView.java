/*
 * Callbacks the presenter uses to dismiss the screen and show pickable tutors.
 */
package tutor.enquiry.create;

import app.ui.base.Selectable;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface AddEnquiryMvpView extends MvpView {

    void closeScreen();

    void showTutors(ArrayList<? extends Selectable> arr);

}
