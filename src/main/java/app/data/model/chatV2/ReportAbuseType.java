/*
 * One report option from the server: an Integer id and display text, both null when absent.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportAbuseType {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("text")
    @Expose
    private String text;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
