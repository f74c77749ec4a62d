/*
 * Test-timing view that exposes its BaseActivity so the presenter can read string resources.
 */
package app.tutor.createtest.testtimings;

import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

public interface TestTimingsView extends MvpView {
    BaseActivity getBaseActivity();
}
