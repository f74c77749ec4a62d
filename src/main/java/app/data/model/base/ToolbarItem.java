/*
 * Gson model of a toolbar entry holding a type string and a name string, both read-only.
 */
package app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToolbarItem {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("name")
    @Expose
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
