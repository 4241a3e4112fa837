package app.text2;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * The shared helpers that generated code calls as CommonUtils.x (hashCode steps, the cast failure of
 * merged lambdas, small Compose steps). The Kotlin helpers of CommonUtils.kt compile to CommonUtilsKt,
 * which these callers do not name.
 */
public final class CommonUtils {
    private CommonUtils() {}

    /** The ClassCastException a merged lambda throws for a value of the wrong type (the value's class is read first). */
    public static ClassCastException newClassCastException(Object value) {
        value.getClass();
        return new ClassCastException();
    }

    /** One data-class hashCode step: multiplier * (accumulator + value). */
    public static int combineHash(int value, int accumulator, int multiplier) {
        return multiplier * (accumulator + Integer.hashCode(value));
    }

    /** Same step as {@link #combineHash}. */
    public static int combineIntHash(int value, int accumulator, int multiplier) {
        return combineHash(value, accumulator, multiplier);
    }

    /** One hashCode step over a list: multiplier * (accumulator + items.hashCode()). */
    public static int combineListHash(int accumulator, int multiplier, List<?> items) {
        return multiplier * (accumulator + items.hashCode());
    }

    /** Wall-clock milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static StringBuilder concatStrings(String firstPart, String secondPart) {
        return new StringBuilder().append(firstPart).append(secondPart);
    }

    public static String appendMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    /** A new interaction source, remembered in the composer's current slot before it is returned. */
    public static MutableInteractionSource createNode(Composer composer) {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        composer.updateRememberedValue(source);
        return source;
    }

    /** Opens and closes an empty replace group under [key], then returns the exception for the caller to throw. */
    public static NoWhenBranchMatchedException noBranchMatched(Composer composer, int key, boolean isNode) {
        composer.startReplaceGroup(key);
        if (isNode) composer.endNode(); else composer.endReplaceGroup();
        return new NoWhenBranchMatchedException();
    }
}
