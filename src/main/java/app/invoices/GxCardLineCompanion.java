package app.invoices;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import pl.c_2;

public final class GxCardLineCompanion {
    public static final GxCardLineCompanion instance = new GxCardLineCompanion();


    /**
     * Builds a new serializer on every call. Subclasses and serializers pair up by array position,
     * so both arrays must keep the same order.
     */
    public final c_2 serializer() { return new pl.h_2("ru.sellenex.kmp.sg.front.invoices.GxCardLine", Reflection.getOrCreateKotlinClass(GxCardLine.class), new KClass[]{Reflection.getOrCreateKotlinClass(GxCardDiscount.class), Reflection.getOrCreateKotlinClass(GxCardInvoice.class)}, new c_2[]{GxCardDiscountSerializer.INSTANCE, GxCardInvoiceSerializer.INSTANCE}, new Annotation[0]); }
}
