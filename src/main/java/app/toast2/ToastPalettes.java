/*
 * Fixed light and dark toast color tables. Each maps the five ToastStyle values Normal, Success,
 * Info, Warning and Error to a ToastColors. They sit alongside LIGHT_PALETTE and DARK_PALETTE, the
 * ColorPalette instances built with 1 and 0. Each argument list follows the ToastColors
 * constructor order: container, content, border, icon, accent.
 */
package app.toast2;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.toast.ToastStyle;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ToastPalettes {
    public static final ColorPalette LIGHT_PALETTE = new ColorPalette(1);
    public static final ColorPalette DARK_PALETTE = new ColorPalette(0);
    /**
     * Container, content and border differ for each style, while icon and accent share one value
     * across all five styles; the Kotlin mapOf result is read-only, and looking up a style that is
     * not a key yields null.
     */
    public static final Map LIGHT_COLORS = MapsKt.mapOf(TuplesKt.to(ToastStyle.Normal, new ToastColors(ColorKt.Color(0xFFFFFFFFL), ColorKt.Color(4279703319L), ColorKt.Color(4293783021L), ColorKt.Color(0xFF444444L), ColorKt.Color(0xFF444444L))), TuplesKt.to(ToastStyle.Success, new ToastColors(ColorKt.Color(4293721587L), ColorKt.Color(4278225454L), ColorKt.Color(4292083173L), ColorKt.Color(0xFF444444L), ColorKt.Color(0xFF444444L))), TuplesKt.to(ToastStyle.Info, new ToastColors(ColorKt.Color(4293982463L), ColorKt.Color(68703319004L), ColorKt.Color(4292075773L), ColorKt.Color(0xFF444444L), ColorKt.Color(0xFF444444L))), TuplesKt.to(ToastStyle.Warning, new ToastColors(ColorKt.Color(4294966512L), ColorKt.Color(4292638217L), ColorKt.Color(4294833619L), ColorKt.Color(0xFF444444L), ColorKt.Color(0xFF444444L))), TuplesKt.to(ToastStyle.Error, new ToastColors(ColorKt.Color(4294963440L), ColorKt.Color(4293263360L), ColorKt.Color(4294959329L), ColorKt.Color(0xFF444444L), ColorKt.Color(0xFF444444L))));
    /**
     * Same five keys as LIGHT_COLORS; here too icon and accent take a single value shared by every
     * style, while the other three colors vary per style.
     */
    public static final Map DARK_COLORS = MapsKt.mapOf(TuplesKt.to(ToastStyle.Normal, new ToastColors(ColorKt.Color(0xFF000000L), ColorKt.Color(4294769916L), ColorKt.Color(4281545523L), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFF000000L))), TuplesKt.to(ToastStyle.Success, new ToastColors(ColorKt.Color(4278198031L), ColorKt.Color(4284085158L), ColorKt.Color(4278205724L), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFF000000L))), TuplesKt.to(ToastStyle.Info, new ToastColors(ColorKt.Color(4278193439L), ColorKt.Color(4283995891L), ColorKt.Color(4278194493L), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFF000000L))), TuplesKt.to(ToastStyle.Warning, new ToastColors(ColorKt.Color(4280098560L), ColorKt.Color(4294168408L), ColorKt.Color(4282203392L), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFF000000L))), TuplesKt.to(ToastStyle.Error, new ToastColors(ColorKt.Color(4281140743L), ColorKt.Color(4294942369L), ColorKt.Color(4283237384L), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFF000000L))));
}
