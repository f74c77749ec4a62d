package app.data.model.tabs;

public class BottomTabsResponse {
}
