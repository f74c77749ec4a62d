/*
 * Callbacks for the two outcomes of a confirmation: confirmed or cancelled.
 */
package app.ui.common.listener

interface ConfirmDialogListener {

    fun onConfirm()

    fun onCancel()
}
