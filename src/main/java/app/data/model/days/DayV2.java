/*
 * Serializable weekday with a number, display text and a list of Timing slots, so one day can hold
 * several time ranges. Timing is also Serializable, which the whole object needs in order to
 * serialize with its list.
 */
package app.data.model.days;

import java.io.Serializable;
import java.util.ArrayList;

public class DayV2 implements Serializable {

    private int dayNumber;

    private String dayText;

    /**
     * Final and created empty, so callers add slots to the returned list itself rather than
     * replacing it.
     */
    private final ArrayList<Timing> timingList = new ArrayList<>();

    public DayV2() {
    }

    public DayV2(int dayNumber, String dayText) {
        this.dayNumber = dayNumber;
        this.dayText = dayText;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getDayText() {
        return dayText;
    }

    public ArrayList<Timing> getTimingList() {
        return timingList;
    }

    public static class Timing implements Serializable {

        private String dayStartTime;

        private String dayEndTime;

        private boolean isSelected;

        /**
         * A default slot runs from 09:00:00 to 10:00:00 and is unselected. Times are plain
         * strings, so no format is checked.
         */
        public Timing() {
            this("09:00:00", "10:00:00", false);
        }

        public Timing(String dayStartTime, String dayEndTime, boolean isSelected) {
            this.dayStartTime = dayStartTime;
            this.dayEndTime = dayEndTime;
            this.isSelected = isSelected;
        }

        public String getDayStartTime() {
            return dayStartTime;
        }

        public String getDayEndTime() {
            return dayEndTime;
        }

        public void setDayStartTime(String dayStartTime) {
            this.dayStartTime = dayStartTime;
        }

        public void setDayEndTime(String dayEndTime) {
            this.dayEndTime = dayEndTime;
        }
    }
}
