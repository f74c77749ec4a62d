/*
 * Writes a Context straight into SubscriberUpdatePresenter's public context field, after the
 * presenter has been constructed.
 */
package app.ui.jwplayer.subscriber;

import android.content.Context;

import dagger.MembersInjector;

public final class SubscriberPresenterInjector {
  public static void injectContext(SubscriberUpdatePresenter instance, Context context) {
    instance.context = context;
  }
}
