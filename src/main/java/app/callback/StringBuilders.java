package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The string-building steps that generated toString()/message code shares (R8 merged them into one
 * helper class), plus the row inflation of list adapters.
 */
public final class StringBuilders {
    private StringBuilders() {}

    /** prefix + value + separator, left open for the next field. */
    public static StringBuilder newBuilder(String prefix, Object value, String separator) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(separator);
        return sb;
    }

    /** Same as {@link #newBuilder}. */
    public static StringBuilder startBuilder(String prefix, Object value, String separator) {
        return newBuilder(prefix, value, separator);
    }

    /** Appends the value and the closing char, and returns the built string. */
    public static String appendToString(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Same as {@link #appendToString}. */
    public static String appendValueAndChar(StringBuilder sb, Object value, char end) {
        return appendToString(sb, value, end);
    }

    /** Appends the value, then the text, and returns the built string. */
    public static String appendValueAndText(Object value, String text, StringBuilder sb) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    /** Appends the value, then the closing text, and returns the built string. */
    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Inflates a list row from the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
