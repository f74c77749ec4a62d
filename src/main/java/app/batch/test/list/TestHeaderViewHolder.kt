/*
 * Row holder for section headers: create inflates item_batch_test_title, and bind copies a
 * TestListHeaderModel's headerText into the title view. The listener is not used.
 */
package app.batch.test.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.main.item_batch_test_title.view.*

class TestHeaderViewHolder(view: View) : BaseTestViewHolder(view) {

    override fun bind(uiModel: ListItem, interactionListener: TestListInteractionListener) {
        if (uiModel is TestListHeaderModel) {
            itemView.apply {
                tv_header_text.text = uiModel.headerText
            }
        } else {
            // Any item that is not a header model hides the whole row instead of showing text.
            itemView.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): TestHeaderViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still passed so layout params resolve.
            return TestHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_batch_test_title, parent, false)
            )
        }
    }
}
