package app.user.mvp

import app.ui.base.MvpPresenter

/**
 * The presenter contract of screens that need nothing beyond the base presenter.
 */
interface MediaPicker<V> : MvpPresenter<V>
