/*
 * Contract for the requests the cowner screen can start: adding and removing batch cowners, adding
 * and removing fee and enquiry caretakers, loading either caretaker list, and assigning by name
 * and mobile.
 */
package coowner;

import app.ui.base.MvpPresenter;

public interface CownerDetailsMvpPresenter<V extends CownerDetailsMvpView> extends MvpPresenter<V> {
    void deleteCowner(int batchId, int cownerId);

    void addCowner(String batchCode, String name, String mobile);

    void deleteCaretaker(int cownerId);

    void addEnquiryCaretaker(String name, String mobile);

    void addCaretaker(String name, String mobile);

    void addAssign(String name, String mobile);

    void deleteEnquiryCaretaker(int cownerId);

    void loadCaretakers(boolean enquiry);

}
