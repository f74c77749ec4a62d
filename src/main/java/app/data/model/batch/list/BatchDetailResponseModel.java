/*
 * Generic Gson envelope that pairs a numeric code with a payload whose type T the caller picks
 * when parsing.
 */
package app.data.model.batch.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchDetailResponseModel<T> {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
