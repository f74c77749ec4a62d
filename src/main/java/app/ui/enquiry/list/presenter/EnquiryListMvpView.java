/*
 * Callbacks through which the presenter hands successfully loaded enquiries, tutors and batches to
 * the screen.
 */
package app.ui.enquiry.list.presenter;

import app.data.model.base.BatchBaseModel;
import app.data.model.caretaker.GetTutorsModel;
import app.data.model.enquiry.EnquiryListModel;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface EnquiryListMvpView extends MvpView {
    void showEnquiries(EnquiryListModel enquiryListModel);

    void showTutors(GetTutorsModel model);

    void showBatches(ArrayList<BatchBaseModel> batches);

}
