/*
 * A view contract that adds nothing beyond MvpView's callbacks.
 */
package app.registration.tutor;

import app.ui.base.MvpView;

public interface AfterTutorSignupView extends MvpView {
}
