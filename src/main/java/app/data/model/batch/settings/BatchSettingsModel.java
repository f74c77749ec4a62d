package app.data.model.batch.settings;

public class BatchSettingsModel {
}
