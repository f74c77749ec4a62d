/*
 * Gson model of a tutors response whose only accessor hides the nested data object from callers.
 */
package app.data.model.caretaker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.base.NameId;

public class GetTutorsModel {

    @SerializedName("data")
    @Expose
    private TutorsData data;

    /**
     * Returns a new empty list when data or its tutors array is missing, so callers can iterate
     * without null checks.
     */
    public ArrayList<NameId> getTutors() {
        return data == null || data.tutors == null ? new ArrayList<>() : data.tutors;
    }

    public static class TutorsData {

        @SerializedName("tutors")
        @Expose
        private ArrayList<NameId> tutors;
    }
}
