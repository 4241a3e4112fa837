/*
 * STAND-IN for the meter recognizer's native library ("libmeter.so", System.loadLibrary("meter")).
 *
 * The real library segments the meter's dial in a camera frame and reads its digits with two neural
 * models. That library is not available here, so this class takes its place behind the code's own
 * seam (MeterNative, installed through MeterRecognizer.standIn). It does NOT recognize anything:
 * a run or a test tells it what an image reads, and it answers with exactly that reading.
 *
 *  - expect(bitmap, reading, accuracy): the given image (matched by its pixels) reads `reading`,
 *    recognized with confidence `accuracy` (0..1).
 *  - expectFrame(yuv, reading, accuracy): the same for a camera frame (NV21 bytes, matched exactly).
 *  - expectAny(reading, accuracy): any image not registered reads this (null: not recognized).
 *  An image with no reading gives the library's failure form ["0", "meter not recognized"].
 *
 * Models: like the library, the stand-in must be "loaded" before it processes: directLoadFromCache
 * succeeds when both model files exist (their content is not used), loadSegmentator/loadDetector
 * take any buffer. process/processBitmap on an object that is not loaded or is closed fail.
 * Results follow the library's array form (see MeterNative): [0] "1", [1] text, [2] source bitmap,
 * [3] mask and [4] masked (the source itself here: nothing is segmented), [5] accuracy, [6] detect ms, [7] recognition ms (measured).
 */
package ru.sellenex.ml;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StandInMeterNative implements MeterNative {

    /** A reading the run or test assigned to an image. */
    private static final class Reading {
        final String text;
        final float accuracy;

        Reading(String text, float accuracy) {
            this.text = text;
            this.accuracy = accuracy;
        }
    }

    /** One native object (what createMeterNative returns a handle to). */
    private static final class Instance {
        boolean segmentator;
        boolean detector;
        boolean opened = true;
        int delegate;
    }

    private final Map<String, Reading> readings = new HashMap<>();
    private final Map<Long, Instance> instances = new HashMap<>();
    private Reading anyReading;
    private long nextPtr = 1;

    /** Installs a new stand-in in MeterRecognizer.standIn (before a recognizer is built) and returns it. */
    public static StandInMeterNative install() {
        StandInMeterNative standIn = new StandInMeterNative();
        MeterRecognizer.setStandIn(standIn);
        return standIn;
    }

    /** Removes the stand-in from MeterRecognizer.standIn. */
    public static void uninstall() {
        MeterRecognizer.setStandIn(null);
    }

    public synchronized StandInMeterNative expect(Bitmap image, String reading, float accuracy) {
        readings.put(keyOf(image), new Reading(reading, accuracy));
        return this;
    }

    public synchronized StandInMeterNative expectFrame(byte[] yuv, String reading, float accuracy) {
        readings.put(keyOf(yuv), new Reading(reading, accuracy));
        return this;
    }

    public synchronized StandInMeterNative expectAny(String reading, float accuracy) {
        anyReading = reading == null ? null : new Reading(reading, accuracy);
        return this;
    }

    @Override
    public synchronized long create() {
        long ptr = nextPtr++;
        instances.put(ptr, new Instance());
        return ptr;
    }

    @Override
    public synchronized boolean directLoadFromCache(long ptr, int delegate, String pathSegmentator, String pathDetector) {
        Instance instance = instances.get(ptr);
        if (instance == null) return false;
        instance.segmentator = new File(pathSegmentator).isFile();
        instance.detector = new File(pathDetector).isFile();
        instance.delegate = delegate;
        instance.opened = true;
        return instance.segmentator && instance.detector;
    }

    @Override
    public synchronized boolean loadSegmentator(long ptr, int delegate, ByteBuffer data) {
        Instance instance = instances.get(ptr);
        if (instance == null || data == null) return false;
        instance.segmentator = true;
        instance.delegate = delegate;
        return true;
    }

    @Override
    public synchronized boolean loadDetector(long ptr, int delegate, ByteBuffer data) {
        Instance instance = instances.get(ptr);
        if (instance == null || data == null) return false;
        instance.detector = true;
        instance.delegate = delegate;
        return true;
    }

    @Override
    public synchronized boolean resetModels(long ptr, int delegate) {
        Instance instance = instances.get(ptr);
        if (instance == null || !(instance.segmentator && instance.detector)) return false;
        instance.delegate = delegate;
        instance.opened = true;
        return true;
    }

    @Override
    public synchronized boolean isLoaded(long ptr) {
        Instance instance = instances.get(ptr);
        return instance != null && instance.segmentator && instance.detector;
    }

    @Override
    public synchronized boolean isOpened(long ptr) {
        Instance instance = instances.get(ptr);
        return instance != null && instance.opened;
    }

    @Override
    public synchronized boolean close(long ptr) {
        Instance instance = instances.get(ptr);
        if (instance == null) return false;
        instance.opened = false;
        return true;
    }

    @Override
    public Object[] process(long ptr, byte[] yuv, int width, int height) {
        long start = System.nanoTime();
        String error = check(ptr);
        if (error != null) return failure(error);
        Reading reading;
        synchronized (this) {
            reading = readings.get(keyOf(yuv));
            if (reading == null) reading = anyReading;
        }
        return answer(reading, null, start);
    }

    @Override
    public Object[] processBitmap(long ptr, Bitmap bitmap) {
        long start = System.nanoTime();
        String error = check(ptr);
        if (error != null) return failure(error);
        Reading reading;
        synchronized (this) {
            reading = readings.isEmpty() ? null : readings.get(keyOf(bitmap));
            if (reading == null) reading = anyReading;
        }
        return answer(reading, bitmap, start);
    }

    private synchronized String check(long ptr) {
        Instance instance = instances.get(ptr);
        if (instance == null) return "no meter object";
        if (!(instance.segmentator && instance.detector)) return "models not loaded";
        if (!instance.opened) return "meter object closed";
        return null;
    }

    private static Object[] failure(String message) {
        return new Object[]{"0", message};
    }

    private static Object[] answer(Reading reading, Bitmap source, long start) {
        if (reading == null) return failure("meter not recognized");
        float elapsedMs = (System.nanoTime() - start) / 1_000_000f;
        return new Object[]{
                "1",
                reading.text,
                source,
                source,
                source,
                String.format(Locale.ROOT, "%.3f", reading.accuracy),
                String.format(Locale.ROOT, "%.3f", elapsedMs / 2),
                String.format(Locale.ROOT, "%.3f", elapsedMs / 2),
        };
    }

    private static String keyOf(byte[] yuv) {
        return "yuv:" + yuv.length + ":" + Arrays.hashCode(yuv);
    }

    private static String keyOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return "bmp:" + width + "x" + height + ":" + Arrays.hashCode(pixels);
    }
}
