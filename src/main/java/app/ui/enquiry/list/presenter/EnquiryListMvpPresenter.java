/*
 * The contract the enquiry list screen uses to talk to its presenter. It has three load calls
 * whose results come back through EnquiryListMvpView. It also has setters and getters for the
 * filter lists, search text, sort and creator filter, and paging flags the screen reads before
 * asking for more. In the implementation shown, the load calls read whatever filter state was set
 * beforehand, so filters must be set before loading.
 */
package app.ui.enquiry.list.presenter;

import app.data.model.base.NameId;
import app.data.model.enquiry.EnquiryDate;
import app.data.model.enquiry.EnquiryFollowup;
import app.data.model.enquiry.EnquiryStatus;

import app.chat.enums.AppHelper;
import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface EnquiryListMvpPresenter<V extends EnquiryListMvpView> extends MvpPresenter<V> {

    /**
     * In the implementation shown, caretakerId -1 sends no tutor id, and paging continues from the
     * presenter's stored offset.
     */
    void loadEnquiries(int caretakerId);

    void loadTutors();

    void loadBatches();

    void selectTutor(int caretakerTutorId);

    boolean isDateBefore(String date, String dateFormat);

    String formatDate(String inputDate, String inputDateFormat);

    AppHelper.EnquirySortType getFilterType();

    void setDateFilters(ArrayList<EnquiryDate> dateFilters);

    String getSortBy();

    void setSortBy(String sortBy);

    String getCreatorFilter();

    void setCreatorFilter(String creatorFilter);

    ArrayList<EnquiryDate> getDateFilters();

    /**
     * nameId picks the field joined for each selected entry; the implementation joins names for 1
     * and ids for any other value.
     */
    String joinIds(ArrayList<NameId> idNameList, int nameId);

    String getDateFilter();

    void setDateRanges(ArrayList<EnquiryDate> dateRanges);

    void setStatuses(ArrayList<EnquiryStatus> statuses);

    String getStatusFilter();

    void setFollowups(ArrayList<EnquiryFollowup> followUps);

    ArrayList<EnquiryFollowup> getFollowups();

    String getFollowupFilter();

    void setFilterType(AppHelper.EnquirySortType type);

    ArrayList<EnquiryStatus> getStatuses();

    ArrayList<EnquiryDate> getDateRanges();

    /**
     * In the implementation shown, this rewinds only the paging state; the filter lists keep their
     * selections.
     */
    void resetFilters();

    void setBranches(ArrayList<NameId> branches);

    void setBatches(ArrayList<NameId> batches);

    void setTutors(ArrayList<NameId> tutors);

    void setLoading(boolean loading);

    void setSearchQuery(String query);

    boolean isLoading();

    boolean hasMore();

    ArrayList<NameId> getTutors();

    ArrayList<NameId> getBranches();

    ArrayList<NameId> getBatches();

    int getTutorId();

}
