/*
 * Gson target that unwraps "data" and then "list" into NameId tags; getTagsList and getList each
 * return null when their JSON level is missing.
 */
package app.data.model.freeresources;

import app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagsListModel {

    @SerializedName("data")
    @Expose
    private TagsList tagsList;

    public TagsList getTagsList() {
        return tagsList;
    }

    public static class TagsList {

        @SerializedName("list")
        @Expose
        private ArrayList<NameId> list;

        public ArrayList<NameId> getList() {
            return list;
        }
    }
}
