package app.data.model.safetynet

class DeviceAttestationResponse {
}
