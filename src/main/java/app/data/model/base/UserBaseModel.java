/*
 * User profile parsed by Gson and passed through Java Serializable rather than Parcelable. Most
 * fields have setters, but exists and signedUp can only be read, so only parsing sets them. Date
 * of birth and image stay raw strings.
 */
package app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBaseModel implements java.io.Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("bio")
    @Expose
    private String bio;

    /**
     * Parsed as an int and changeable through setType.
     */
    @SerializedName("type")
    @Expose
    private int type;

    /**
     * Int flag with only a getter, so it keeps whatever value parsing gave it.
     */
    @SerializedName("exists")
    @Expose
    private int exists;

    /**
     * Int flag with only a getter, so it keeps whatever value parsing gave it.
     */
    @SerializedName("signedUp")
    @Expose
    private int signedUp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExists() {
        return exists;
    }

    public int getSignedUp() {
        return signedUp;
    }
}
