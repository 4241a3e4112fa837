/*
 * Lazily supplies a transport from a TransportProvider, with kind choosing the payload encoding
 * and the transformer passed along. Each get call asks the provider again under the same transport
 * name, and nothing is cached here.
 */
package app.util2;

import app.formui.SharedTransformer;
import app.inject.LazyProvider;
import app.transport.PayloadEncoding;
import app.util.TransportProvider;

public final class FirebaseMlTransportFactory implements LazyProvider {
    public final int kind;
    public final TransportProvider factory;

    public FirebaseMlTransportFactory(TransportProvider factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Kinds 0 and 2 use "json", while 1 and every other value use "proto". Kinds 0 and 1 pass
        // a new PayloadTransformer built with 3 or 2, and the rest pass a SharedTransformer
        // constant.
        switch (this.kind) {
            case 0:
                PayloadEncoding encoding = new PayloadEncoding("json");
                PayloadTransformer function = new PayloadTransformer(3);
                return this.factory.getTransport("FIREBASE_ML_SDK", encoding, function);
            case 1:
                PayloadEncoding encoding2 = new PayloadEncoding("proto");
                PayloadTransformer function2 = new PayloadTransformer(2);
                return this.factory.getTransport("FIREBASE_ML_SDK", encoding2, function2);
            case 2:
                PayloadEncoding encoding3 = new PayloadEncoding("json");
                SharedTransformer function3 = SharedTransformer.JSON;
                return this.factory.getTransport("FIREBASE_ML_SDK", encoding3, function3);
            // Any kind other than 0, 1 or 2, negative values included, lands here.
            default:
                PayloadEncoding encoding4 = new PayloadEncoding("proto");
                SharedTransformer function4 = SharedTransformer.PROTO;
                return this.factory.getTransport("FIREBASE_ML_SDK", encoding4, function4);
        }
    }
}
