/*
 * Binds home-feed cards into RecyclerView rows that show a heading, a subheading, an image, and
 * either accept/reject buttons or a status label. A single responseStatus, held from construction
 * and not changed by this class, sets the state of every row on bind: 0 or below shows the
 * buttons, 1 shows Accepted and 2 shows Rejected. An accept or reject tap updates that row at
 * once, logs an analytics event, routes the card's cta deeplink with an input flag of true or
 * false, and reports 1 or 2 through updateUserResponse. Tapping the row itself only opens the cta
 * deeplink.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.data.model.homefeed.CardResponseModel
import co.thanos.ykzsw.R

import com.github.siyamed.shapeimageview.CircularImageView

import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils

import com.google.gson.JsonObject

class CarouselTextThreeAdapter constructor(private val mContext: Context, private val cards: ArrayList<CardResponseModel>?,
                                           val updateUserResponse: ((result: Int) -> Unit),
                                           private var responseStatus: Int) : RecyclerView.Adapter<CarouselTextThreeAdapter.ViewHolder>() {

    /**
     * Created once from the adapter's context and reused for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * This value is used only as the CardName analytics property. Null or empty reads as
     * CAROUSEL_CARDS_WITH_TEXT_3, so cardType.toString() below never yields "null".
     */
    var cardType: String? = null
        get() = if (field.isNullOrEmpty()) AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.name else field

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null element skips the whole block, leaving the recycled row showing whatever it held
        // before.
        val card = cards?.get(position)

        card?.let {
            holder.heading.text=card.heading
            holder.subHeading.text=card.subHeading
            // The card heading is passed as the placeholder name for the image.
            ViewUtils.loadImageWithName(imageView = holder.image,imgUrl =  card.imageUrl,placeHolderId =  card.heading)

            // For example, responseStatus 1 gives every row the Accepted label and hides the
            // buttons. Any value above 2 passes the outer check but matches neither inner case, so
            // both views keep the state left by the layout or an earlier bind.
            when {
                responseStatus>0 -> {
                    when(responseStatus) {
                        1 -> {
                            holder.emblemText.visibility = View.VISIBLE
                            holder.emblemText.text="Accepted"
                            holder.acceptRejectLayout.visibility=View.GONE
                        }
                        2 -> {
                            holder.emblemText.visibility = View.VISIBLE
                            holder.emblemText.text="Rejected"
                            holder.acceptRejectLayout.visibility=View.GONE
                        }
                        else ->{

                        }
                    }
                }
                else -> {
                    // For 0 or below, the label is hidden and the buttons are shown.
                    holder.emblemText.visibility =  View.GONE
                    holder.acceptRejectLayout.visibility=View.VISIBLE
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_carousel_with_text_three, parent, false))
    }

    /**
     * Declared inner so its click handlers can reach the adapter's cards, cardType, mContext and
     * updateUserResponse.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val heading: TextView = itemView.findViewById(R.id.heading)
        val subHeading: TextView = itemView.findViewById(R.id.subHeading)
        val image: CircularImageView = itemView.findViewById(R.id.image)
        private val acceptButton: ImageView = itemView.findViewById(R.id.iv_accept)
        private val rejectButton: ImageView = itemView.findViewById(R.id.iv_reject)
        val acceptRejectLayout: LinearLayout = itemView.findViewById(R.id.ll_accept_reject)
        val emblemText: TextView = itemView.findViewById(R.id.tv_emblem)


        /**
         * Listeners are set once per holder and look up the card by adapterPosition when clicked,
         * so a recycled holder acts on whichever item it currently shows.
         */
        init {
            itemView.setOnClickListener {
                onItemClick()
            }
            acceptButton.setOnClickListener {
                onAcceptClick()
            }
            rejectButton.setOnClickListener {
                onRejectClick()
            }
        }

        private fun onItemClick() {
            // adapterPosition is read at click time, so the current item is used after the list
            // has shifted; NO_POSITION (-1) finds no card and the tap is ignored.
            cards?.getOrNull(adapterPosition)?.cta?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it, null) }
        }

        private fun onAcceptClick() {
            // A holder no longer tied to an item ignores the tap, which also keeps cards?.get
            // below from being called with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // These views change immediately, but a later rebind shows whatever responseStatus
            // says, and these handlers do not change it.
            acceptRejectLayout.visibility=View.GONE
            emblemText.visibility = View.VISIBLE
            emblemText.text="Accepted"


            try {
                val properties = hashMapOf<String, Any>()
                properties["ACTION"] = "Batch Join Request Accepted"
                properties["CardName"] = cardType.toString()
                CleverTapEvents.sendDynamicCard(mContext,properties)
            }catch (e:Exception){
                // analytics failures are ignored
            }

            val deeplink = cards?.get(adapterPosition)?.cta?.deeplink

            // tells the deeplink target that the request was accepted
            val queryVariables = JsonObject()
            queryVariables.addProperty("input",true)

            // The flag is stored on the card's deeplink before routing, so the target receives it
            // through variables. If there is no deeplink, nothing is routed but the callback below
            // still runs.
            deeplink?.variables = queryVariables

           deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it, null) }

            // 1 is the value that onBindViewHolder shows as Accepted.
            updateUserResponse.invoke(1)
        }

        /**
         * This mirrors onAcceptClick, but sends input false and reports 2, which onBindViewHolder
         * shows as Rejected.
         */
        private fun onRejectClick() {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            acceptRejectLayout.visibility=View.GONE
            emblemText.visibility = View.VISIBLE
            emblemText.text="Rejected"

            try {
                val properties = hashMapOf<String, Any>()
                properties["ACTION"] = "Batch Join Request Rejected"
                properties["CardName"] = cardType.toString()
                CleverTapEvents.sendDynamicCard(mContext,properties)
            }catch (e:Exception){
                // analytics failures are ignored
            }

            val deeplink = cards?.get(adapterPosition)?.cta?.deeplink

            // tells the deeplink target that the request was rejected
            val queryVariables = JsonObject()
            queryVariables.addProperty("input",false)


            deeplink?.variables = queryVariables

            deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it, null) }

            updateUserResponse.invoke(2)
        }
    }
}
