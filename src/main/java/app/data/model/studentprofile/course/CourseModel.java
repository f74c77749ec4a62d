/*
 * A course row from JSON: id, name, thumbnail, buy and expiry dates as unparsed strings, a receipt
 * URL and an int permission field. All of them are read-only once Gson fills them.
 */
package app.data.model.studentprofile.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("buyDate")
    @Expose
    private String buyDate;

    @SerializedName("expiresAt")
    @Expose
    private String expiresAt;

    @SerializedName("receiptUrl")
    @Expose
    private String receiptUrl;

    /**
     * Kept as an int rather than a boolean, so a missing key reads as 0.
     */
    @SerializedName("hasPermission")
    @Expose
    private int hasPermission;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public int getHasPermission() {
        return hasPermission;
    }
}
