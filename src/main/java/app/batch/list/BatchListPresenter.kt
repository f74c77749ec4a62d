/*
 * Presenter contract for the batch list; it declares nothing beyond MvpPresenter.
 */
package app.batch.list

import app.ui.base.MvpPresenter

interface BatchListPresenter<V : BatchListView> : MvpPresenter<V> {

}
