/*
 * Static helpers for font and camera work. They copy a raw resource or stream into a file, create
 * a uniquely named temp font file in the cache directory, and memory-map a content URI read-only.
 * A separate helper reads whether the camera has a flash. The file helpers report failure with
 * false or null instead of throwing IOException, and they close what they open through
 * closeQuietly.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;

import app.actions.CameraMetadataAccess;
import app.ui6.ForwardingHandler;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class TypefaceFileUtil
{

    /**
     * Ignores null and swallows a failed close, so finally blocks can call it even when the stream
     * never opened.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if(closeable != null)
            try
            {
                closeable.close();
            }
            catch(IOException ioexception) { }
    }

    public static boolean writeRawResourceToFile(File file, Resources resources, int res)
    {
        InputStream inputstream = null;
        try
        {
            // If opening the resource throws, inputstream stays null and the exception propagates;
            // the finally block still runs safely on null.
            inputstream = resources.openRawResource(res);
            return writeStreamToFile(file, inputstream);
        }
        finally
        {
            closeQuietly(inputstream);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream is)
    {
        FileOutputStream fileoutputstream = null;
        // allowThreadDiskWrites returns the caller's previous policy, which the finally block
        // restores even when the copy fails.
        StrictMode.ThreadPolicy threadpolicy = StrictMode.allowThreadDiskWrites();
        try
        {
            // Passing false truncates any existing file instead of appending.
            fileoutputstream = new FileOutputStream(file, false);
            byte buffer[] = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes are
            // written as 1024, 1024 and 452.
            while((read = is.read(buffer)) != -1)
                fileoutputstream.write(buffer, 0, read);
            return true;
        }
        catch(IOException ioexception)
        {
            // Only the output stream is closed here; the input stream stays the caller's to close.
            Log.e("TypefaceCompatUtil", (new StringBuilder()).append("Error copying resource contents to temp file: ").append(ioexception.getMessage()).toString());
            return false;
        }
        finally
        {
            closeQuietly(fileoutputstream);
            StrictMode.setThreadPolicy(threadpolicy);
        }
    }

    public static File createTempFontFile(Context context)
    {
        File getCacheDir;
        getCacheDir = context.getCacheDir();
        // With no cache directory, no file can be made.
        if (getCacheDir == null) {
            return null;
        }
        // The prefix carries the process and thread ids. Suffixes 0 to 99 are tried, and
        // createNewFile succeeds only if the name did not exist, so each returned file is new.
        // After 100 taken names or IO errors the method returns null.
        String s = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i=0; i < 100; i++) {
            File file;
            file = new File(getCacheDir, s + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException iOException) {
                // no-op
            }
        }

        return null;
    }

    public static MappedByteBuffer mapFontFile(Context ctx, Uri uri)
    {
        ContentResolver cr = ctx.getContentResolver();
        try {
            // Both the descriptor and the stream close once the map is made. A mapped buffer stays
            // valid after its channel is closed.
            try (var fd = cr.openFileDescriptor(uri, "r", null)) {
                if (fd == null) {
                    return null;
                }

                try (var stream = new FileInputStream(fd.getFileDescriptor())) {
                    FileChannel channel = stream.getChannel();
                    long size = channel.size();
                    // Maps the whole file, from offset 0 to its current size.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
                }
            }
        }
        catch (IOException e) {
            // Any IOException, including a URI that cannot be opened, yields null.
            return null;
        }
    }

    public static boolean hasFlashUnit(ForwardingHandler handler)
    {
        Boolean available;
        try {
            // The handler's target must be a CameraMetadataAccess, or this cast throws.
            var cType = (Boolean) ((CameraMetadataAccess)handler.target).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            available = cType;
        }
        // Some devices throw while reading flash availability; flash is then treated as unavailable.
        catch (BufferUnderflowException e) {
            // A device with the known quirk logs at debug level. Any other device logs an error
            // with the exception. Both cases report no flash.
            if (c0.b_2.a.G(FlashAvailabilityBufferUnderflowQuirk.class) != null) {
                TaggedLogger.logDebug(
                        "FlashAvailability",
                        String.format(
                                "Device is known to throw an exception while checking flash "
                                        + "availability. Flash is not available. [Manufacturer: %s, "
                                        + "Model: %s, API Level: %d].",
                                android.os.Build.MANUFACTURER,
                                android.os.Build.MODEL,
                                android.os.Build.VERSION.SDK_INT
                        )
                );
            } else {
                TaggedLogger.logErrorWithThrowable(
                        "FlashAvailability",
                        String.format(
                                "Exception thrown while checking for flash availability on device "
                                        + "not known to throw exceptions during this check. Please file an "
                                        + "issue at https://issuetracker.google.com/issues/new?component="
                                        + "618491&template=1257717 with this error message [Manufacturer: "
                                        + "%s, Model: %s, API Level: %d].\nFlash is not available.",
                                android.os.Build.MANUFACTURER,
                                android.os.Build.MODEL,
                                android.os.Build.VERSION.SDK_INT
                        ),
                        e
                );
            }
            available = false;
        }

        // A missing key reads as null, which is logged and then treated as no flash.
        if (available == null) {
            TaggedLogger.logWarn(
                    "FlashAvailability",
                    "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not "
                            + "available."
            );
        }

        return available != null ? available.booleanValue() : false;
    }
}
