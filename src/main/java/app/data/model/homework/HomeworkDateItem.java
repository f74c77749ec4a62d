/*
 * A HomeworksList row marked as a date header or not. It shares the sortedBy value that its
 * superclass keeps.
 */
package app.data.model.homework;

public class HomeworkDateItem extends HomeworksList {

    private boolean isDateHeader;

    public HomeworkDateItem(boolean isDateHeader, long sortedBy) {
        super(sortedBy);
        this.isDateHeader = isDateHeader;
    }

    public boolean isDateHeader() {
        return isDateHeader;
    }
}
