/*
 * Gson model of a chat category with an id, name and hasSubCategory int, whose equality rests on
 * the id alone.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("hasSubCategory")
    @Expose
    private int hasSubCategory;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHasSubCategory() {
        return hasSubCategory;
    }

    /**
     * Two categories are equal when their ids match, whatever their names. hashCode returns the id
     * itself, so equal objects hash alike in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        return id == ((Category) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
