package app.ui.common.bottomSheet;

import androidx.annotation.DrawableRes;

/** One row of an options or filter sheet: its label, an optional icon and the id handed back on a click. */
public class MyBottomSheetDTO {

    private final String name;

    @DrawableRes
    private final Integer icon;

    private final int id;

    private boolean isSelected;

    public MyBottomSheetDTO(String name, @DrawableRes Integer icon, int id) {
        this.name = name;
        this.icon = icon;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Integer getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
