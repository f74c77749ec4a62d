/*
 * Assigns the supplied presenter directly to the fragment's presenter field, replacing any earlier
 * value.
 */
package app.fee.paid;

import app.ui.tutor.feemanagement.paid.PaidFragment;

import dagger.MembersInjector;

public final class PaidFragmentMembersInjector {
    public static void injectPresenter(PaidFragment fragment, PaidPresenter<PaidView> presenter) {
        fragment.presenter = presenter;
    }
}
