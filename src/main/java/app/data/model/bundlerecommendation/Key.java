/*
 * Models one item in a bundle recommendation, parsed by Gson with an id, name, image, pricing and
 * two styled text badges, a Label and a Tag. All numeric fields are boxed. A missing value
 * therefore comes back null from its getter instead of 0, and callers must check before unboxing.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Key {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * price is a whole Integer while finalPrice and discount are Float, so arithmetic mixing them
     * widens to float.
     */
    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("finalPrice")
    @Expose
    private Float finalPrice;

    @SerializedName("discount")
    @Expose
    private Float discount;

    /**
     * Label and Tag are separate nested objects; either is null when its key is missing.
     */
    @SerializedName("label")
    @Expose
    private Label label;

    @SerializedName("tag")
    @Expose
    private Tag tag;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public Float getFinalPrice() {
        return finalPrice;
    }

    public Float getDiscount() {
        return discount;
    }

    public Label getLabel() {
        return label;
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * Holds text with its color and background color as strings exactly as sent; nothing here
     * parses or checks them.
     */
    public static class Label {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("color")
        @Expose
        private String color;

        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getBgColor() {
            return bgColor;
        }
    }

    /**
     * Same shape as Label with one extra bgTriangleColor string.
     */
    public static class Tag {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("color")
        @Expose
        private String color;

        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        @SerializedName("bgTriangleColor")
        @Expose
        private String bgTriangleColor;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBgTriangleColor() {
            return bgTriangleColor;
        }
    }
}
