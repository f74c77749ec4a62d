/*
 * Adds a message display and a web view opener to MvpView.
 */
package app.ui.tutor.testdetails.testupdate;

import app.ui.base.MvpView;

public interface UpdateTestMvpView extends MvpView {
    void showMessage(String paramString);

    void openWebView(String paramString);
}
