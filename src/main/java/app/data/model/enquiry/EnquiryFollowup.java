/*
 * Pair of an int value and a selected flag, both set only by the constructor and read through
 * getters, with no setters afterwards.
 */
package app.data.model.enquiry;

public class EnquiryFollowup {

    private int value;

    private boolean isSelected;

    public EnquiryFollowup(int value, boolean isSelected) {
        this.value = value;
        this.isSelected = isSelected;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
