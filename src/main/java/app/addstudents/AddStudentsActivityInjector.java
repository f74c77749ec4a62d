package app.addstudents;

import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;

import dagger.MembersInjector;

import students.StudentsMvpView;
import students.StudentsView;

import javax.inject.Provider;

/**
 * Fills the activity's presenter field; the provider is read once per injectMembers call, so each
 * injection gets whatever instance the provider hands out.
 */
public final class AddStudentsActivityInjector implements MembersInjector<AddStudentsActivity> {

  private final Provider<StudentsView<StudentsMvpView>> presenterProvider;

  public AddStudentsActivityInjector(Provider<StudentsView<StudentsMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddStudentsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddStudentsActivity instance,
      StudentsView<StudentsMvpView> presenter) {
    // Direct field write, so the presenter field on the activity must stay non-private for this
    // injector to compile.
    instance.presenter = presenter;
  }
}
