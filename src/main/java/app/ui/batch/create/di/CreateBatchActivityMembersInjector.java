/*
 * Gives a CreateBatchActivity its presenter by writing the given CreateBatchPresenterContract
 * straight into the activity's presenter field.
 */
package app.ui.batch.create.di;

import app.ui.tutor.createbatch.CreateBatchActivity;

import dagger.MembersInjector;

public final class CreateBatchActivityMembersInjector {
    public static void injectPresenter(CreateBatchActivity instance, CreateBatchPresenterContract<CreateBatchMvpView> createBatchPresenterContract) {
        instance.presenter = createBatchPresenterContract;
    }
}
