package app.data.model.enquiry;

public class EnquiryFollowup {

    private int value;

    private boolean isSelected;

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
