/*
 * Forwards its arguments to DeviceAttestationData, and jws and deviceToken must be passed
 * explicitly.
 */
package app.data.model.safetynet

class SafetynetData(jws: String?, deviceToken: String?, error: SafetynetError? = null) :
    DeviceAttestationData(jws, deviceToken, error)
