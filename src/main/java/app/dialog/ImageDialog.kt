/*
 * Shows a non-cancellable image popup. Its picture comes from deeplinkModel.paramOne, and a tap
 * either opens the Intercom message composer or launches a deeplink built from paramTwo. The click
 * target is parsed once in onCreate into a fresh DeeplinkModel, and the close icon only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.common.deeplink.DeeplinkModel
import co.thanos.ykzsw.R
import io.intercom.android.sdk.Intercom

class ImageDialog : Dialog {
    private var imageView: ImageView? = null
    private var closeView: ImageView? = null
    val deeplinkModel: DeeplinkModel?

    constructor(context: Context, deeplinkModel: DeeplinkModel?) : super(context) {
        this.deeplinkModel = deeplinkModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_image)
        imageView = findViewById(R.id.iv_dialog)
        closeView = findViewById(R.id.iv_close)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        ViewUtils.loadImage(imageView, deeplinkModel?.paramOne, R.drawable.image_placeholder)
        setCancelable(false)
        // paramTwo carries the click target as "screen,paramOne,paramTwo"
        val intentDeeplinkModel = DeeplinkModel()
        // Example: paramTwo "A,b" splits into two parts, so screen becomes A and paramOne becomes
        // b. A null paramTwo, or one with more than three parts, leaves intentDeeplinkModel with
        // its defaults.
        val paramTwoValues = deeplinkModel?.paramTwo?.split(",")
        when (paramTwoValues?.size) {
            1 -> intentDeeplinkModel.screen = paramTwoValues[0]
            2 -> {
                intentDeeplinkModel.screen = paramTwoValues[0]
                intentDeeplinkModel.paramOne = paramTwoValues[1]
            }
            3 -> {
                intentDeeplinkModel.screen = paramTwoValues[0]
                intentDeeplinkModel.paramOne = paramTwoValues[1]
                intentDeeplinkModel.paramTwo = paramTwoValues[2]
            }
        }
        imageView?.setOnClickListener {
            // The choice reads the dialog's own deeplinkModel.screen, not the parsed one, and both
            // branches then dismiss.
            if (deeplinkModel?.screen == "SCREEN_HELP_CHAT") {
                Intercom.client().displayMessageComposer("I would like to get marketing dashboard ?")
            } else {
                context.startActivity(DeeplinkRouter.buildDeeplinkIntent(context, intentDeeplinkModel))
            }
            dismiss()
        }
        closeView?.setOnClickListener { dismiss() }
    }
}
