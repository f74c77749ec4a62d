// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNetClient: no attestation service is reachable here, so attest fails as Play services does when it cannot connect.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class SafetyNetClient {
    /** CommonStatusCodes.API_NOT_CONNECTED. */
    private static final int API_NOT_CONNECTED = 17;

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        Task<SafetyNetApi.AttestationResponse> task = new Task<>();
        task.setException(new ApiException(API_NOT_CONNECTED, "SafetyNet API is not connected"));
        return task;
    }
}
