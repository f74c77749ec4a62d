/*
 * Presenter contract that adds no members to MvpPresenter and accepts any view type V.
 */
package app.ui.generic

import app.ui.base.MvpPresenter

interface GenericPresenter<V> : MvpPresenter<V> {
}
