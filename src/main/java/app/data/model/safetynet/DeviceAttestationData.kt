package app.data.model.safetynet

class DeviceAttestationData {
}
