/*
 * One bottom-tab entry from JSON with a type, display name, query string, category id and an int
 * search setting; no field changes after parsing.
 */
package app.data.model.tabs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BottomTabs {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("query")
    @Expose
    private String query;

    /**
     * An int rather than a boolean, so an absent key means 0.
     */
    @SerializedName("showSearch")
    @Expose
    private int showSearch;

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    public int getShowSearch() {
        return showSearch;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
