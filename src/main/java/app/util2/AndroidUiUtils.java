/*
 * Static Android helpers: converting dp to pixels, choosing a toolbar top offset from the status
 * bar height or an app dimension, resolving a theme color with a resource fallback, and reading a
 * whole stream into a string.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.telrotec.mobile.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import app.res2.FontLoader;
import ru.sellenex.android.app.ui.HostFragmentActivity;

public abstract class AndroidUiUtils {
    /**
     * Scales by densityDpi over the 160 dpi baseline, so at 480 dpi a value of 10 dp gives 30 px.
     */
    public static float dpToPx(float f, Context context) {
        return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * f;
    }

    public static int getStatusBarOffset(HostFragmentActivity activity, boolean necessary) {
        int startPadding;
        int result = 0;
        // Looks up the platform status bar height by name. An id of 0 means the resource is
        // absent, and the height is then taken as 0.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            startPadding = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        } else {
            startPadding = 0;
        }
        int defaultStartPadding = activity.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);
        // Returns 0 only when the app dimension is 0 and the caller did not ask for the offset as
        // necessary. Otherwise the status bar height wins, with the app dimension used when that
        // height is 0.
        if (defaultStartPadding == 0 && !necessary) {
            return result;
        } else if (startPadding == 0) {
            return defaultStartPadding;
        } else {
            return startPadding;
        }
    }

    public static int resolveColor(Context context, int attr, int i) {
        TypedValue typedValue = new TypedValue();
        int color;
        // With resolveRefs true the data holds the final color. A missing attribute and a color of
        // exactly 0 both fall back to color resource i.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            color = typedValue.data;
        } else {
            color = 0;
        }
        if (color == 0) {
            Resources resources = context.getResources();
            Resources.Theme theme = context.getTheme();
            ThreadLocal threadLocal = FontLoader.threadLocal;
            return resources.getColor(i, theme);
        }
        return color;
    }

    public static String readStreamToString(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("Input stream must not be null");
        }
        // Decodes with the platform default charset in 1024-char chunks until read returns -1. The
        // stream is not closed here, so the caller keeps ownership of it.
        Reader streamReader = new BufferedReader(new InputStreamReader(stream));
        char[] buffer = new char[1024];
        StringBuilder result = new StringBuilder();
        while (true) {
            int charsRead = streamReader.read(buffer);
            if (charsRead == -1) {
                return result.toString();
            }
            result.append(buffer, 0, charsRead);
        }
    }
}
