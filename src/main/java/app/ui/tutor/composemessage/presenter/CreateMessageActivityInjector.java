/*
 * Stores the given MessageMvpPresenter in a CreateMessageActivity's presenter field, with no
 * checks on either argument.
 */
package app.ui.tutor.composemessage.presenter;

import app.ui.tutor.composemessage.CreateMessageActivity;

import dagger.MembersInjector;

public final class CreateMessageActivityInjector {
  public static void injectPresenter(CreateMessageActivity instance,
      MessageMvpPresenter<CreateMessageMvpView> presenter) {
    instance.presenter = presenter;
  }
}
