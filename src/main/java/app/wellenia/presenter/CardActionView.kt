package app.wellenia.presenter

import app.ui.base.MvpPresenter

/**
 * Presenter contract for card actions. Each error method takes a nullable error code, a string
 * resource id and a placeholder string.
 */
interface CardActionView <V : WelleNiaView> : MvpPresenter<V> {
    /**
     * Position of the card this presenter acts on.
     */
    fun getPosition(): Int
    fun showErrorRc(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorH2(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorH8(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorP5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorU3(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorU5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorHa(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorMa(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorKa(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorI5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorY6(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorY7(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorQb(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorG2(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorR7(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorV2(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorR9(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorB1(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorNb(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorE5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorZ5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorQ5(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorP9(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorXb(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorS3(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorA7(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorW7(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorP6(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorLb(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorWb(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorC3(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    fun showErrorD8(errorCode: String?, errorResId: Int, errorPlaceHolder: String)
    /**
     * Shows a single message string.
     */
    fun showMessageTc(message: String)
    /**
     * Takes a toast message and separate message content.
     */
    fun showMessageW3(toastMessage: String, messageContent: String)
}
