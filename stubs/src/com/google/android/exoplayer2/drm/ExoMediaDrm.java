// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.ExoMediaDrm: the key and provisioning requests a MediaDrm makes.
package com.google.android.exoplayer2.drm;

/**
 * Unlike ExoPlayer's ExoMediaDrm, no MediaDrm operations such as opening sessions are declared
 * here, only the two request types.
 */
public interface ExoMediaDrm<T extends ExoMediaCrypto> {

    final class KeyRequest {
        private final byte[] data;
        private final String licenseServerUrl;

        public KeyRequest(byte[] data, String licenseServerUrl) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getLicenseServerUrl() {
            return licenseServerUrl;
        }
    }

    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }
}
