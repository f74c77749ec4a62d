package app.data.model.tabs;

public class BottomTabs {
}
