// Stand-in for the JW Player SDK's DRM callback interface (MediaDrmCallback): a playlist item's Widevine key and provisioning requests.
package drm.core;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.UUID;

public interface DrmProvider {
    byte[] provideProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

    byte[] provideKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
