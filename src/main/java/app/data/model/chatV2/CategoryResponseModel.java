/*
 * Gson model of a category listing: its data object holds a heading, a subheading and a categories
 * array of Category.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponseModel {

    @SerializedName("data")
    @Expose
    private CategoryResponse categoryResponse;

    public CategoryResponse getCategoryResponse() {
        return categoryResponse;
    }

    public static class CategoryResponse {

        @SerializedName("heading")
        @Expose
        private String heading;

        @SerializedName("subHeading")
        @Expose
        private String subHeading;

        /**
         * Parsed into Category objects, whose equals and hashCode use only the id. Entries sharing
         * an id therefore compare equal in collections.
         */
        @SerializedName("categories")
        @Expose
        private ArrayList<Category> categories;

        public String getHeading() {
            return heading;
        }

        public String getSubHeading() {
            return subHeading;
        }

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }
}
