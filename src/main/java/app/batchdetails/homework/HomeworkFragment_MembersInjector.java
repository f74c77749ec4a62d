/*
 * Puts the given homework presenter into the fragment's presenter field without creating or
 * checking it.
 */
package app.batchdetails.homework;

import app.ui.tutor.batchdetails.homework.HomeworkFragment;

import dagger.MembersInjector;

public final class HomeworkFragment_MembersInjector {
    public static void injectPresenter(HomeworkFragment instance, HomeworkPresenter<HomeworkView> presenter) {
        instance.presenter = presenter;
    }
}
