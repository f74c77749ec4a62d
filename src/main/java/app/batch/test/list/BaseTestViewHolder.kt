/*
 * Shared base so every test-list row holder can bind any ListItem with the interaction listener.
 */
package app.batch.test.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(uiModel: ListItem, interactionListener: TestListInteractionListener)
}
