/*
 * Adapts a DrmProvider to ExoPlayer's MediaDrmCallback by forwarding key and provisioning requests
 * unchanged, so the player's DRM session manager gets its responses from the matching playlist
 * entry's provider.
 */
package app.player.bridge;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import drm.core.DrmProvider;

import java.util.UUID;

public final class DrmCallbackAdapter implements MediaDrmCallback {

    public DrmProvider delegate;

    public DrmCallbackAdapter(DrmProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        return delegate.provideKeyRequest(uuid, request);
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        return delegate.provideProvisionRequest(uuid, request);
    }
}
