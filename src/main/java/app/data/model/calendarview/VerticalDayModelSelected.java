/*
 * Immutable value for one day in a vertical calendar view. It holds a day string, its day of
 * month, a date string and whether it is selected, all fixed by the constructor with no setters.
 */
package app.data.model.calendarview;

public class VerticalDayModelSelected {

    private String day;

    private int dayOfMonth;

    private String date;

    private boolean isSelected;

    public VerticalDayModelSelected(String day, int dayOfMonth, String date, boolean isSelected) {
        this.day = day;
        this.dayOfMonth = dayOfMonth;
        this.date = date;
        this.isSelected = isSelected;
    }

    public String getDay() {
        return day;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
