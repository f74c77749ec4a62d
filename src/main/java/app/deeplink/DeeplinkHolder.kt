package app.deeplink

import app.data.model.common.deeplink.DeeplinkModel

/**
 * A holder class to carry deeplink around
 */
class DeeplinkHolder {
    /**
     * Set once in the constructor and never reassigned.
     */
    val deeplink: DeeplinkModel

    constructor(deeplink: DeeplinkModel) : super() {
        this.deeplink = deeplink
    }
}
