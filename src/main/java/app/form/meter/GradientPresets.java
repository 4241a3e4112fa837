/*
 * Holds two position-to-value tables keyed by floats from 0 to 1. threeStops runs s_2.f, s_2.f,
 * s_2.j; fourStops has s_2.j at both ends and s_2.f at 0.4 and 0.6.
 */
package app.form.meter;

import kotlin.TuplesKt;

import app.notification.NotificationIds;

import o3.b0_2;
import o3.s_2;

public abstract class GradientPresets {
    /**
     * The keys 0 and 0.5 share s_2.f, so the value differs only at the 1.0 key.
     */
    public static final b0_2 threeStops = NotificationIds.mapOf(TuplesKt.to(Float.valueOf(0.0f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(0.5f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(1.0f), new s_2(s_2.j)));
    public static final b0_2 fourStops = NotificationIds.orderedMapOf(TuplesKt.to(Float.valueOf(0.0f), new s_2(s_2.j)), TuplesKt.to(Float.valueOf(0.4f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(0.6f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(1.0f), new s_2(s_2.j)));


    static {
        NotificationIds.mapOf(TuplesKt.to(Float.valueOf(0.0f), new s_2(s_2.j)), TuplesKt.to(Float.valueOf(0.3f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(0.7f), new s_2(s_2.f)), TuplesKt.to(Float.valueOf(1.0f), new s_2(s_2.j)));
    }

}
