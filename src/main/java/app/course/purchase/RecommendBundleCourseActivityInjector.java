/*
 * Assigns a RecommendBundleCourseActivity its presenter, a CoursePurchaseContract over
 * CoursePurchaseView: injectMembers takes one from the provider per call and hands it to the
 * static injectActivity, which sets the activity's presenter field.
 */
package app.course.purchase;

import app.ui.common.recommendcourse.RecommendBundleCourseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final
class RecommendBundleCourseActivityInjector implements MembersInjector<RecommendBundleCourseActivity> {
    private final Provider<CoursePurchaseContract<CoursePurchaseView>> presenterProvider;

    public RecommendBundleCourseActivityInjector(Provider<CoursePurchaseContract<CoursePurchaseView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RecommendBundleCourseActivity receiver) {
        injectActivity(receiver, presenterProvider.get());
    }

    public static void injectActivity(RecommendBundleCourseActivity receiver,
                                      CoursePurchaseContract<CoursePurchaseView> presenter) {

        // Overwrites any presenter the activity already holds.
        receiver.presenter = presenter;
    }
}
