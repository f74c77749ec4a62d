/*
 * Gson target whose "data" object is parsed as a GradingSetting; getGrades returns null when
 * "data" is absent.
 */
package app.data.model.gradingSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeResponse {

    @SerializedName("data")
    @Expose
    private GradingSetting grades;

    public GradingSetting getGrades() {
        return grades;
    }
}
