package app.data.model.safetynet

class SafetynetError {
}
