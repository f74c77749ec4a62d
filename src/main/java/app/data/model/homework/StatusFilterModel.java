/*
 * Holds one status filter option as the single string read from "value".
 */
package app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusFilterModel {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
