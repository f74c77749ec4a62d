/*
 * Static helper that gives a TestTimingsFragment its TestTimingsMvpPresenter by assigning the
 * fragment field s directly.
 */
package app.tutor.createtest.testtimings;

import app.ui.tutor.createtest.testtimings.TestTimingsFragment;

import dagger.MembersInjector;

public final class TestTimingsFragmentMembersInjector {
    public static void injectPresenter(TestTimingsFragment instance, TestTimingsMvpPresenter<TestTimingsView> presenter) {
        instance.s = presenter;
    }
}
