package app.restriction.upcoming

import androidx.recyclerview.widget.RecyclerView

/** The holder's position in the adapter, under the name newer RecyclerView releases give it. */
internal val RecyclerView.ViewHolder.absoluteAdapterPosition: Int
    get() = adapterPosition
