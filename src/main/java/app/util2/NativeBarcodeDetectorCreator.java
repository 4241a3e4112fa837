/*
 * Binder client that sends a wrapper binder and an options parcelable in one transaction. It
 * returns the detector binder from the reply as a NativeBarcodeDetectorProxy, or null when the
 * reply carries no binder.
 */
package app.util2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorCreator extends ib.a_2 implements CalcContinuation2 {
    public final NativeBarcodeDetectorProxy createDetector(gb.b_2 wrapper, ActionConverter options) throws RemoteException {
        Parcel data = g();
        int marker = ParcelCodec.marker;
        data.writeStrongBinder(wrapper);
        // The 1 marks a present parcelable before options writes itself; there is no null branch,
        // so options must be non-null.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = k(data, 1);
        IBinder strongBinder = reply.readStrongBinder();
        NativeBarcodeDetectorProxy iNativeBarcodeDetector = null;
        if (strongBinder != null) {
            // queryLocalInterface yields the in-process object when one exists, and that object is
            // reused directly; a remote binder instead gets a new proxy under the same descriptor.
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (localInterface instanceof NativeBarcodeDetectorProxy) {
                iNativeBarcodeDetector = (NativeBarcodeDetectorProxy) localInterface;
            } else {
                iNativeBarcodeDetector = new NativeBarcodeDetectorProxy(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 2);
            }
        }
        // The binder was read before this point, so recycling the reply loses nothing.
        reply.recycle();
        return iNativeBarcodeDetector;
    }

    public NativeBarcodeDetectorCreator(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
