/*
 * Stores the given DataManager in a PlayVideoActivity's presenter field through a static call.
 */
package app.resources.playvideo;

import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;

import dagger.MembersInjector;

import app.data.DataManager;

public final class PlayVideoActivityMembersInjector {
  public static void injectPresenter(PlayVideoActivity instance, DataManager presenter) {
    instance.presenter = presenter;
  }
}
