/*
 * A presenter contract bound to AfterTutorSignupView that adds nothing to MvpPresenter.
 */
package app.registration.tutor;

import app.ui.base.MvpPresenter;

public interface AfterTutorSignupPresenter<V extends AfterTutorSignupView> extends MvpPresenter<V> {
}
