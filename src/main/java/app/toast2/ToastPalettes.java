package app.toast2;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.toast.ToastStyle;
import o3.k0_2;
import o3.s_2;

public abstract class ToastPalettes {
    public static final ColorPalette LIGHT_PALETTE = new ColorPalette(1);
    public static final ColorPalette DARK_PALETTE = new ColorPalette(0);
    /**
     * Both maps cover the same five styles. Arguments follow the constructor order: container,
     * content, border, icon, accent. A style missing from a map gets null from Map.get.
     */
    public static final Map LIGHT_COLORS = MapsKt.mapOf(TuplesKt.to(ToastStyle.Normal, new ToastColors(s_2.e, k0_2.d(4279703319L), k0_2.d(4293783021L), s_2.c, s_2.c)), TuplesKt.to(ToastStyle.Success, new ToastColors(k0_2.d(4293721587L), k0_2.d(4278225454L), k0_2.d(4292083173L), s_2.c, s_2.c)), TuplesKt.to(ToastStyle.Info, new ToastColors(k0_2.d(4293982463L), k0_2.d(68703319004L), k0_2.d(4292075773L), s_2.c, s_2.c)), TuplesKt.to(ToastStyle.Warning, new ToastColors(k0_2.d(4294966512L), k0_2.d(4292638217L), k0_2.d(4294833619L), s_2.c, s_2.c)), TuplesKt.to(ToastStyle.Error, new ToastColors(k0_2.d(4294963440L), k0_2.d(4293263360L), k0_2.d(4294959329L), s_2.c, s_2.c)));
    public static final Map DARK_COLORS = MapsKt.mapOf(TuplesKt.to(ToastStyle.Normal, new ToastColors(s_2.b, k0_2.d(4294769916L), k0_2.d(4281545523L), s_2.b, s_2.b)), TuplesKt.to(ToastStyle.Success, new ToastColors(k0_2.d(4278198031L), k0_2.d(4284085158L), k0_2.d(4278205724L), s_2.b, s_2.b)), TuplesKt.to(ToastStyle.Info, new ToastColors(k0_2.d(4278193439L), k0_2.d(4283995891L), k0_2.d(4278194493L), s_2.b, s_2.b)), TuplesKt.to(ToastStyle.Warning, new ToastColors(k0_2.d(4280098560L), k0_2.d(4294168408L), k0_2.d(4282203392L), s_2.b, s_2.b)), TuplesKt.to(ToastStyle.Error, new ToastColors(k0_2.d(4281140743L), k0_2.d(4294942369L), k0_2.d(4283237384L), s_2.b, s_2.b)));
}
