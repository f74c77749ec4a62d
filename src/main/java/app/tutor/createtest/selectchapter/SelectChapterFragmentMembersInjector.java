/*
 * Has one static helper that gives a SelectChapterFragment its SelectChapterMvpPresenter by
 * assigning the fragment field m directly.
 */
package app.tutor.createtest.selectchapter;

import app.ui.tutor.createtest.selectchapter.SelectChapterFragment;

import dagger.MembersInjector;

public final class SelectChapterFragmentMembersInjector {
    public static void injectPresenter(SelectChapterFragment instance, SelectChapterMvpPresenter<SelectChapterView> presenter) {
        instance.m = presenter;
    }
}
