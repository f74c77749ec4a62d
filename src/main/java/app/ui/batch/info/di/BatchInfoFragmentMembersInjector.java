/*
 * Writes the given batch info presenter directly into the presenter field of a BatchInfoFragment
 * instance, replacing any prior value.
 */
package app.ui.batch.info.di;

import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;

import dagger.MembersInjector;

public final class BatchInfoFragmentMembersInjector {
    public static void injectPresenter(BatchInfoFragment instance, BatchInfoPresenterContract<BatchInfoMvpView> batchInfoPresenterContract) {
        instance.presenter = batchInfoPresenterContract;
    }
}
