/*
 * View callback that displays the fee structure list once it has loaded.
 */
package app.feemanagement.feestructure;

import app.ui.base.MvpView;

public interface FeeStructureMvpView extends MvpView {
    void showFeeStructures();
}
