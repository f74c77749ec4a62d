/*
 * View side of the category screen: renders a possibly null category response and shows a result
 * message with an optional deeplink.
 */
package app.chat.category

import app.ui.base.MvpView
import app.data.model.chatV2.CategoryResponseModel
import app.data.model.common.deeplink.DeeplinkModel

interface CategoryView : MvpView {

    fun showCategories(categoryResponse: CategoryResponseModel.CategoryResponse?)

    fun showDeeplink(message: String?, deeplink: DeeplinkModel?)

}
