package app.data.model.base;

public class ToolbarItem {
}
