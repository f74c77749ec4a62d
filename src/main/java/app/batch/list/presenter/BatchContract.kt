/*
 * Declares the batch presenter contract, adding nothing to MvpPresenter.
 */
package app.batch.list.presenter

import app.ui.base.MvpPresenter

interface BatchContract<V> : MvpPresenter<V> {
}
