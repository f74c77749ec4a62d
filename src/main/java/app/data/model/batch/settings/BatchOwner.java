/*
 * Gson model carrying only an owner's name, read from the name key.
 */
package app.data.model.batch.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchOwner {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
