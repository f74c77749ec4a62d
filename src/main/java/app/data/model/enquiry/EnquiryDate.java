/*
 * Read-only pair of an int value and a selected flag; the class itself has no setters.
 */
package app.data.model.enquiry;

public class EnquiryDate {

    private int value;

    private boolean isSelected;

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
