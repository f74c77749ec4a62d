/*
 * Runs a SafetyNet attestation, sends the JWS result or an error code to the backend through
 * verifyDevice, and publishes the server's returned data through one shared LiveData.
 * CoachingApplication.isAttestationReady is a gate: checkForDeviceIntegrity starts only when it is
 * true and clears it. The gate is set true again when Play services are missing, after the success
 * path's server call, on any attestation failure, or when a coroutine using the exception handler
 * throws. fetchAttestationData separately replays a stored request and reads the device status.
 */
package app.chat.enums

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.DataManager
import app.CoachingApplication
import app.data.model.safetynet.DeviceAttestationData
import app.data.model.safetynet.SafetynetData
import app.data.model.safetynet.SafetynetError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SafetyNetHelper {
    private val tag: String = "SafetyNet"

    /**
     * Reopens the gate so that an exception inside these coroutines cannot leave
     * checkForDeviceIntegrity blocked for good. The error is only logged.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        CoachingApplication.isAttestationReady = true
        Log.i(tag, "Exception occurred")
        Log.i(tag, "Exception message : ${throwable.message}")
    }

    /**
     * Server results arrive here via postValue because they are produced on IO threads. The getter
     * hands out this same mutable instance.
     */
    private val attestationLiveData: MutableLiveData<DeviceAttestationData?> = MutableLiveData()

    fun getSharedAttestationLiveData(): MutableLiveData<DeviceAttestationData?> {
        return attestationLiveData
    }

    /**
     * A call made while the gate is closed returns at once without queuing. The nonce is sent as
     * its UTF-8 bytes together with the given key.
     */
    fun checkForDeviceIntegrity(dataManager: DataManager, key: String, nonce: String) {
        if (CoachingApplication.isAttestationReady) {
            CoachingApplication.isAttestationReady = false
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                val gApi = GoogleApiAvailability.getInstance()
                val status = gApi.isGooglePlayServicesAvailable(CoachingApplication.appContext)
                if (status == ConnectionResult.SUCCESS) {
                    CoachingApplication.isAttestationReady = false
                    SafetyNet.getClient(CoachingApplication.appContext)
                            .attest(nonce.toByteArray(), key)
                            .addOnSuccessListener {
                                onAttestationSuccess(dataManager, it)
                            }
                            .addOnFailureListener {
                                onAttestationFailure(dataManager, it)
                            }
                } else {
                    CoachingApplication.isAttestationReady = true
                    val result = AppHelper.ApiError.PLAY_SERVICES_MISSING
                    val error = SafetynetError(result.value, result.message)
                    val data = SafetynetData(null, CoachingApplication.deviceToken, error)
                    // No attestation runs on this path, so the gate was reopened above.
                    val response = dataManager.verifyDevice(dataManager.storedSecret, data)
                    if (response.isSuccessful) {
                        response.body()?.run {
                            // Posts the response body's data, not the request data it sent.
                            attestationLiveData.postValue(this.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * This method calls on successful integrity verification
     */
    private fun onAttestationSuccess(dataManager: DataManager, attestationResponse: SafetyNetApi.AttestationResponse) {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            // Unlike the error paths, a missing device token is sent here as an empty string.
            val safetynetData = SafetynetData(attestationResponse.jwsResult, CoachingApplication.deviceToken
                    ?: "")
            val response = dataManager.verifyDevice(dataManager.storedSecret, safetynetData)
            if (response.isSuccessful) {
                response.body()?.run {
                    attestationLiveData.postValue(data)
                }
            } else {
                dataManager.setLastQuery(Gson().toJson(safetynetData))
            }
            CoachingApplication.isAttestationReady = true
        }
    }

    /**
     * This method calls on any SafetyNet failure
     * */
    private fun onAttestationFailure(dataManager: DataManager, e: Exception) {
        // The gate reopens before the error report is sent, so a new check may start while that
        // report is still in flight.
        CoachingApplication.isAttestationReady = true
        if (e !is ApiException) {
            Log.d(tag, "SafetyNet API Error: ${e.message}")
        } else {
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                // Status 7 is sent as ERROR_CODE_7 with its own message. Any other code goes as
                // OTHER_ERROR_CODES with the number as text, so 8 becomes "8".
                val error = if (e.statusCode == 7) {
                    SafetynetError(AppHelper.ApiError.ERROR_CODE_7.value, AppHelper.ApiError.ERROR_CODE_7.message)
                } else {
                    SafetynetError(AppHelper.ApiError.OTHER_ERROR_CODES.value, e.statusCode.toString())
                }

                val data = SafetynetData(null, CoachingApplication.deviceToken, error)
                val response = dataManager.verifyDevice(dataManager.storedSecret, data)
                if (response.isSuccessful) {
                    response.body()?.let {
                        attestationLiveData.postValue(it.data)
                    }
                }
            }
        }
    }

    /**
     * Replays the JSON held in storedHost as a SafetynetData request. Only a successful response
     * posts its data, which may be null, and clears the last query.
     */
    private fun checkForPendingAttestationSync(dataManager: DataManager) {
        dataManager.storedHost?.let { lastQuery ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                val prevQuery = Gson().fromJson(lastQuery, SafetynetDataType().type) as SafetynetData
                val response = dataManager.verifyDevice(dataManager.storedSecret, prevQuery)
                if (response.isSuccessful) {
                    attestationLiveData.postValue(response.body()?.data)
                    dataManager.setLastQuery(null)
                } else {
                    response.errorBody()
                }
            }
        }
    }

    fun fetchAttestationData(dataManager: DataManager) {
        // The replay and the status lookup run in separate coroutines, so their posts can arrive
        // in either order. Without a device token, only the replay runs.
        checkForPendingAttestationSync(dataManager)
        val deviceToken = CoachingApplication.deviceToken
        deviceToken?.let { token ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                val response = dataManager.getDeviceStatus(dataManager.storedSecret, token)
                if (response.isSuccessful) {
                    response.body()?.apply {
                        attestationLiveData.postValue(data)
                    }
                }
            }
        }
    }

}
