package app.ui.base;

/**
 * An item that can be picked in a multi-select list, identified by its id.
 */
public interface Selectable {
    String getItemId();

    String getItemName();

    boolean isSelected();
}
