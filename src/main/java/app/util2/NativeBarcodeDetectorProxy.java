/*
 * Binder client that sends a wrapper binder and a request parcelable in one transaction and reads
 * back an array of DetectedBarcode.
 */
package app.util2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorProxy extends ib.a_2 {

    public final DetectedBarcode[] detectBarcodes(gb.b_2 wrapper, ChangeContinuation leaveScreenContinuation2) throws RemoteException {
        Parcel data = g();
        int marker = ParcelCodec.marker;
        data.writeStrongBinder(wrapper);
        data.writeInt(1);
        leaveScreenContinuation2.writeToParcel(data, 0);
        Parcel reply = k(data, 1);
        // createTypedArray returns null, not an empty array, when the reply marks the array as
        // null.
        DetectedBarcode[] barcodes = reply.createTypedArray(DetectedBarcode.CREATOR);
        reply.recycle();
        return barcodes;
    }

    public NativeBarcodeDetectorProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }
}
