package app.ui.common.appSharability.data;

public class AppSharingData {
}
