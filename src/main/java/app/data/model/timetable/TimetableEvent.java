/*
 * One timetable entry: an id, a name, a start time as an unparsed string, a list of batch codes
 * and an optional TestBaseModel.
 */
package app.data.model.timetable;

import app.data.model.base.TestBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimetableEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    /**
     * The JSON key is the singular "batchCode" but holds an array; Gson throws if the value
     * arrives as a single string instead.
     */
    @SerializedName("batchCode")
    @Expose
    private ArrayList<String> batchCodes;

    @SerializedName("test")
    @Expose
    private TestBaseModel test;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<String> getBatchCodes() {
        return batchCodes;
    }

    public TestBaseModel getTest() {
        return test;
    }
}
