/*
 * Immutable holder that returns the service name given to its constructor.
 */
package app.camera.quirks;

import org.bouncycastle.crypto.i_2;

public final class NamedService implements i_2 {
    public final String serviceName;

    public NamedService(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public final String getServiceName() {
        return this.serviceName;
    }
}
