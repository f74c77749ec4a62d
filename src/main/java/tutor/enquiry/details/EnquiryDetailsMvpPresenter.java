/*
 * Operations the enquiry details screen calls: status changes, follow-up activity listing, adding
 * and updating, deletion, batch listing and student enrolment, plus date and time helpers. Every
 * id-taking request accepts a tutorId in which -1 stands for none.
 */
package tutor.enquiry.details;

import app.data.model.base.BatchBaseModel;
import app.data.model.enquiry.EnquiryActivity;
import app.data.model.enquiry.EnquiryStatus;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface EnquiryDetailsMvpPresenter<V extends EnquiryDetailsMvpView> extends MvpPresenter<V> {

    void updateEnquiryStatus(int enquiryId, EnquiryStatus enquiryStatus, int tutorId);

    void getEnquiryActivities(int enquiryId, int tutorId);

    void addActivity(int enquiryId, EnquiryActivity enquiryActivity, int tutorId);

    void addStudent(String name, String mobile, ArrayList<BatchBaseModel> batches, int enquiryId);

    void deleteEnquiry(int enquiryId, int tutorId);

    void fetchBatches();

    /**
     * hour and min are applied as 24-hour clock values to the calendar's date.
     */
    boolean isBeforeNow(Calendar calendar, int hour, int min);

    void updateActivity(int enquiryId, int enquiryActivityId, String status, int tutorId);

    /**
     * dateFormat names the current pattern of date, not the output pattern.
     */
    String formatDateString(String date, String dateFormat);

    String formatCalendarDate(Calendar calendar);

    String formatTime(String timeString, String timeFormat);

    int getTutorId();
}
