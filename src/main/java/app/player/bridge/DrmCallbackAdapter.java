package app.player.bridge;

import drm.core.DrmProvider;

import java.util.UUID;

/**
 * Forwards key and provisioning requests to the DrmProvider. Its exceptions propagate unchanged.
 */
public final class DrmCallbackAdapter implements f.m.a.c.f1.q_2 {

    public DrmProvider delegate;

    public DrmCallbackAdapter(DrmProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final byte[] a(UUID uuid, f.m.a.c.f1.o_2.d_2 request) throws Exception {
        return delegate.provideKeyRequest(uuid, request);
    }

    @Override
    public final byte[] b(UUID uuid, f.m.a.c.f1.o_2.a request) throws Exception {
        return delegate.provideProvisionRequest(uuid, request);
    }
}
