/*
 * Holds one filter as read by Gson (the SerializedName fields) plus state kept on the client: the
 * picked range in min and max, the allowed span, and chosen options keyed by id. clone gives a
 * screen a copy whose selections it can edit without touching the source model.
 */
package app.filters.generic

import app.data.model.base.NameId

import com.google.gson.annotations.SerializedName

data class GenericFilterModel(
    @SerializedName("name") var name: String = "",
    @SerializedName("list") var list: ArrayList<NameId>? = null,
    @SerializedName("count") var count: Int = 0,
    @SerializedName("returnKey") var returnKey: String = "",
    @SerializedName("status") var status: Int = 0,
    @SerializedName("type") var type: String = "",
    @SerializedName("typeId") var typeId: Int = 0,
    var min: Int = 0,
    var max: Int = 0,
    var availableMin: Int = 0,
    var availableMax: Int = 0,
    var selectedItems: HashMap<Int, NameId> = HashMap()
) : Cloneable {


    /**
     * Only selectedItems gets a new map, a shallow copy of its entries. list and every other field
     * hold the same objects in both models, so a change to the list contents shows in both.
     */
    public override fun clone(): GenericFilterModel {
        return GenericFilterModel(
            name, list, count, returnKey, status, type, typeId, min, max, availableMin, availableMax,
            selectedItems.clone() as HashMap<Int, NameId>
        )
    }

    override fun toString(): String {
        return "GenericFiltersDataModel(name='$name', list=$list, count=$count, returnKey='$returnKey', " +
            "status=$status, type='$type', typeId=$typeId, min=$min, max=$max, " +
            "availableMin=$availableMin, availableMax=$availableMax, selectedItems=$selectedItems)"
    }

}
