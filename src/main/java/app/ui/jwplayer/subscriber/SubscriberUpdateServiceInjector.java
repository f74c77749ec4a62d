/*
 * Assigns the presenter directly to SubscriberUpdateService's presenter field, so that field must
 * be accessible from this package.
 */
package app.ui.jwplayer.subscriber;

import app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService;

import dagger.MembersInjector;

public final class SubscriberUpdateServiceInjector {
  public static void injectPresenter(
      SubscriberUpdateService instance, SubscriberUpdateMvpPresenter presenter) {
    instance.presenter = presenter;
  }
}
