/*
 * Screen callbacks the presenter calls when a request finishes: confirmations, refreshes, an added
 * cowner and a caretaker list. getCountryCode is also read by the presenter for each request body
 * before the call is sent.
 */
package coowner;

import java.util.ArrayList;

import app.data.model.base.NameId;

import app.ui.base.MvpView;

public interface CownerDetailsMvpView extends MvpView {
    void showCownerDeleted();

    void refreshBatchDetails();

    void closeAddCownerDialog();

    void refreshCaretakers();

    void showCaretakerDeleted();

    void showEnquiryCaretakerAdded();

    void showEnquiryCaretakerDeleted();

    void showAssignSuccess();

    void showAddedCowner(NameId cowner);

    void showCaretakers(ArrayList<NameId> caretakers);

    String getCountryCode();
}
