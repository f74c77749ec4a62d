/*
 * Gson-bound course with an id, name, creator, price, discount and image link.
 * CouponSelectedCourses collects the int ids of these entries to hand to the course editor.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoursesModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("createdBy")
    @Expose
    private CreatedBy createdBy;

    /**
     * Price and discount are primitive floats, so missing keys read as 0 instead of null.
     */
    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("discount")
    @Expose
    private float discount;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public float getPrice() {
        return price;
    }

    public float getDiscount() {
        return discount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Only the creator's name is mapped; Gson ignores any other creator fields in the JSON.
     */
    public static class CreatedBy {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
