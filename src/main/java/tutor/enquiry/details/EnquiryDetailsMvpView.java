/*
 * Callbacks the details presenter drives after each request, and the host activity it needs for
 * resources.
 */
package tutor.enquiry.details;

import app.data.model.base.BatchBaseModel;
import app.data.model.enquiry.EnquiryListActivityModel;
import app.data.model.enquiry.EnquiryStatus;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface EnquiryDetailsMvpView extends MvpView {

    void showActivities(EnquiryListActivityModel enquiryListActivityModel);

    void onStatusUpdated(EnquiryStatus enquiryStatus);

    void refreshActivities();

    void closeScreen();

    void onEnquiryDeleted();

    void onStudentAdded();

    void showInvalidMobileError();

    void showBatches(ArrayList<BatchBaseModel> batches);

    /**
     * Supplies the context used for the country code lookup and the date format resource, so it
     * must be non-null while requests run.
     */
    BaseActivity getActivity();
}
