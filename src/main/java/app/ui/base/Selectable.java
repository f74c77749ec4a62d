package app.ui.base;

import android.os.Parcelable;

/**
 * An item that can be picked in a multi-select list, identified by its id.
 */
public interface Selectable extends Parcelable {
    String getItemId();

    String getItemName();

    boolean isSelected();
}
