package app.data.model.splash

class OrgSettingsResponse {
    class OrgSettings
}
