/*
 * Handles taps on popup-menu rows. The tapped view is highlighted, its id is turned into an index,
 * and the data for that index is passed to the action. Highlighting gathers every TextView that is
 * a direct child of the menu container and recolours all of them.
 */
package app.player.subscriber

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.thanos.ykzsw.R

class PopupMenuClickListener<Data>(
    private val dataProvider: (Int) -> Data,
    private val action: (Data) -> Unit,
    private val idOffset: Int,
    private val popupWindow: PopupWindow?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        v ?: return
        highlightMenu(v)
        // Row ids must equal idOffset plus the row index; for example, idOffset 1000 and id 1002
        // give index 2.
        val index = v.id - idOffset
        action(dataProvider(index))
    }

    fun highlightMenu(v: View) {
        val menuItems = mutableListOf<TextView>()
        // If the popup, its content view or the container is missing, no colours change, but
        // onClick still runs the action.
        popupWindow?.contentView?.findViewById<LinearLayout>(R.id.menu_container)?.let { container ->
            val childCount = container.childCount
            for (index in 0 until childCount) {
                val childAt = container.getChildAt(index)
                if (childAt is TextView) {
                    menuItems.add(childAt)
                }
            }
            // A tapped view that is not a TextView leaves every item white with none highlighted.
            applyColors(v as? TextView, menuItems)
        }
    }

    // Resets every menu item to white, then marks the selected one with the primary colour.
    fun applyColors(selectedMenuItem: TextView?, menuItems: List<TextView>) {
        for (item in menuItems) {
            val spannable = SpannableString(item.text)
            // The span covers the whole text, from 0 to its length, and replaces the text so any
            // previous colour is overwritten.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(item.context, R.color.white)),
                0,
                spannable.length,
                0
            )
            item.text = spannable
        }
        selectedMenuItem?.let { menuItem ->
            val spannable = SpannableString(menuItem.text)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        menuItem.context,
                        R.color.colorPrimary
                    )
                ),
                0,
                menuItem.text.length,
                0
            )
            menuItem.text = spannable
        }
    }
}
