/*
 * Stores the given subscriber presenter in a YoutubeAnalyticsService's presenter field through a
 * static call.
 */
package app.resources.playvideo.subscriber;

import app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService;

import dagger.MembersInjector;

public final class YoutubeAnalyticsServiceMembersInjector {
  public static void injectService(YoutubeAnalyticsService instance, SubscriberMvpPresenter presenter) {
    instance.presenter = presenter;
  }
}
