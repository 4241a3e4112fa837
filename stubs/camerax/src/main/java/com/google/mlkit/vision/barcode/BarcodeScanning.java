// Stand-in for ML Kit barcode scanning (served, but it decodes in native code that a host run lacks):
// BarcodeScanning.getClient() gives a scanner that hands the image to ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

/** Entry point of barcode scanning: the client decodes with ZXing. */
public class BarcodeScanning {
    public static BarcodeScanner getClient() {
        return new ZxingBarcodeScanner();
    }
}
