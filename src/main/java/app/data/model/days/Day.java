/*
 * Per-weekday selection with optional start and end time strings, plus helpers that build a full
 * week and count the selected days.
 */
package app.data.model.days;

import java.util.ArrayList;

public class Day {

    private int dayNumber;

    private String dayStartTime;

    private String dayEndTime;

    private boolean isSelected;

    public Day(int dayNumber, boolean isSelected) {
        this.dayNumber = dayNumber;
        this.isSelected = isSelected;
    }

    /**
     * Builds seven days numbered 0 to 6, each with the same selected flag and null times. For
     * example, getDaysList(true) passed to getSelectedDaysCount gives 7.
     */
    public static ArrayList<Day> getDaysList(boolean selected) {
        ArrayList<Day> days = new ArrayList<>();
        for (int dayNumber = 0; dayNumber < 7; dayNumber++) {
            days.add(new Day(dayNumber, selected));
        }
        return days;
    }

    /**
     * Counts selected entries with a linear scan. An empty list gives 0, and a null list throws
     * NullPointerException.
     */
    public static int getSelectedDaysCount(ArrayList<Day> days) {
        int count = 0;
        for (Day day : days) {
            if (day.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
