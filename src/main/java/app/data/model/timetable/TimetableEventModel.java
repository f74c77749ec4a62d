/*
 * Gson model for a response whose "data" object holds an "events" array; callers reach it through
 * getEvents() then getTimetableEvents(), and either level is null when its key is missing.
 */
package app.data.model.timetable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimetableEventModel {

    @SerializedName("data")
    @Expose
    private TimetableEvents events;

    public TimetableEvents getEvents() {
        return events;
    }

    public static class TimetableEvents {

        @SerializedName("events")
        @Expose
        private ArrayList<TimetableEvent> timetableEvents;

        public ArrayList<TimetableEvent> getTimetableEvents() {
            return timetableEvents;
        }
    }
}
