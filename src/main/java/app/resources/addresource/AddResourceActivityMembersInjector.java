/*
 * Stores the given add-resource presenter in an AddResourceActivity's presenter field, through a
 * static call that needs no injector instance.
 */
package app.resources.addresource;

import app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;

import dagger.MembersInjector;

public final class AddResourceActivityMembersInjector {
  public static void injectPresenter(AddResourceActivity instance,
      AddResourceMvpPresenter<AddResourceMvpView> presenter) {
    instance.presenter = presenter;
  }
}
