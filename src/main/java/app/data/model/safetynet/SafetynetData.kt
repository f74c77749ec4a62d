package app.data.model.safetynet

class SafetynetData {
}
