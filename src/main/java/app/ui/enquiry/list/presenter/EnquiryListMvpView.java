package app.ui.enquiry.list.presenter;

import app.data.model.caretaker.GetTutorsModel;
import app.data.model.enquiry.EnquiryListModel;

import app.ui.base.MvpView;

/**
 * Callbacks the presenter invokes on the main thread after a load succeeds.
 */
public interface EnquiryListMvpView extends MvpView {
    void showEnquiries(EnquiryListModel enquiryListModel);

    void showTutors(GetTutorsModel model);

}
