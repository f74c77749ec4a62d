/*
 * Definition of a template text field: its title, prefilled text, an editable flag and character
 * limits.
 */
package app.data.model.grow.videos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Variable {

    @SerializedName("fieldTitle")
    @Expose
    var fieldTitle: String? = null

    @SerializedName("preFilledText")
    @Expose
    var preFilledText: String? = null

    @SerializedName("editable")
    @Expose
    var editable: Boolean? = null

    /**
     * The limits are primitive and default to 0 when absent, while editable stays null, so callers
     * must tell null apart from false.
     */
    @SerializedName("minCharacters")
    @Expose
    var minCharacters: Int = 0

    @SerializedName("maxCharacters")
    @Expose
    var maxCharacters: Int = 0
}
