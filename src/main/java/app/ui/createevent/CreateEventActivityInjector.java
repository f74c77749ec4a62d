/*
 * Static helper that stores a given presenter in a CreateEventActivity's presenter field during
 * dependency injection.
 */
package app.ui.createevent;

import app.ui.tutor.home.timetable.create.CreateEventActivity;

import dagger.MembersInjector;

public final class CreateEventActivityInjector {

  public static void injectPresenter(CreateEventActivity instance,
      CreateEventPresenterContract<CreateEventView> presenter) {
    instance.presenter = presenter;
  }
}
