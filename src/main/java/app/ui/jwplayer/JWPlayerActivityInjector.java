/*
 * Hands a JwPlayer presenter to a JWPlayerActivity through its setter, so the presenter is
 * supplied after the activity is constructed.
 */
package app.ui.jwplayer;

import app.ui.common.jwplayer.JWPlayerActivity;

import dagger.MembersInjector;

public final class JWPlayerActivityInjector {
  public static void injectPresenter(
      JWPlayerActivity instance, JwPlayerMvpPresenter<JwPlayerView> presenter) {
    instance.setPresenter(presenter);
  }
}
