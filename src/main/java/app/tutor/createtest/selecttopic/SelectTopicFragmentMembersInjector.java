/*
 * Static helper that gives a SelectTopicFragment its SelectTopicMvpPresenter by assigning the
 * fragment field m directly.
 */
package app.tutor.createtest.selecttopic;

import app.ui.tutor.createtest.selecttopic.SelectTopicFragment;

import dagger.MembersInjector;

public final class SelectTopicFragmentMembersInjector {
    public static void injectPresenter(SelectTopicFragment instance, SelectTopicMvpPresenter<SelectTopicView> presenter) {
        instance.m = presenter;
    }
}
