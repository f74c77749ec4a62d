/*
 * Operations the create-enquiry screens call: create one enquiry, reassign several, list tutors
 * and resolve the current tutor id.
 */
package tutor.enquiry.create;

import app.data.model.enquiry.Enquiry;

import app.ui.base.MvpPresenter;

import com.google.gson.JsonObject;

public interface AddEnquiryMvpPresenter<V extends AddEnquiryMvpView> extends MvpPresenter<V> {

    void addEnquiry(Enquiry enquiry, int tutorId);

    void assignEnquiries(JsonObject queryVariables);

    int getTutorId();

    void getTutors();
}
