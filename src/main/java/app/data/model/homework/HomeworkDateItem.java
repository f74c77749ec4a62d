package app.data.model.homework;

public class HomeworkDateItem extends HomeworksList {

    private boolean isDateHeader;

    public HomeworkDateItem(boolean isDateHeader, String sortedBy) {
        super(sortedBy);
        this.isDateHeader = isDateHeader;
    }
}
