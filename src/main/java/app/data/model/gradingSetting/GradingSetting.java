/*
 * Grading setup parsed from JSON: a list of grades, each pairing a grade label with a minimum
 * percentage.
 */
package app.data.model.gradingSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GradingSetting {

    @SerializedName("grades")
    @Expose
    private ArrayList<Grade> grades;

    public ArrayList<Grade> getGrades() {
        // Returns the parsed list, which is null when "grades" is missing.
        return grades;
    }

    public static class Grade {

        @SerializedName("grade")
        @Expose
        private String grade;

        /**
         * The field is a boxed Double, so a missing minPercent stays null rather than 0.0, and
         * unboxing it without a check throws a NullPointerException.
         */
        @SerializedName("minPercent")
        @Expose
        private Double minPercent;

        public String getGrade() {
            return grade;
        }

        public Double getMinPercent() {
            return minPercent;
        }
    }
}
