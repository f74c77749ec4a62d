/*
 * Injects the AfterTutorSignupPresenter, bound to AfterTutorSignupView, into
 * AfterTutorSignupActivity's presenter field. The field is typed by the presenter class itself
 * rather than by an interface.
 */
package app.registration.tutor.di;

import app.ui.common.registrationtutor.AfterTutorSignupActivity;

import dagger.MembersInjector;

import app.registration.tutor.AfterTutorSignupPresenter;
import app.registration.tutor.AfterTutorSignupView;

public final class AfterTutorSignupInjector {
    public static void injectPresenter(AfterTutorSignupActivity instance, AfterTutorSignupPresenter<AfterTutorSignupView> presenter) {
        instance.presenter = presenter;
    }
}
