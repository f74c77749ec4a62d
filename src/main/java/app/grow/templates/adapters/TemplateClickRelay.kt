/*
 * Handles a template tap by launching the activity built for its deeplink from the list's context.
 * It then reports a "Category selected" event through the adapter's trackClick.
 */
package app.grow.templates.adapters

import android.view.ViewGroup
import app.chat.enums.DeeplinkRouter
import app.data.model.common.deeplink.DeeplinkModel

class TemplateClickRelay(
    private val group: ViewGroup,
    private val adapter: TemplateAdapter
) : TemplateAdapter.TemplateClickListener {

    override fun onDeeplinkClick(deeplink: DeeplinkModel) {
        val deeplinkRoute = DeeplinkRouter.buildDeeplinkIntent(group.context, deeplink)
        group.context.startActivity(deeplinkRoute)

        adapter.trackClick("Category selected", deeplink)
    }
}
