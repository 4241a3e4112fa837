/*
 * Singleton companion whose serializer method assembles a kotlinx SealedClassSerializer for
 * GxCardLine.
 */
package app.invoices;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

public final class GxCardLineCompanion {
    public static final GxCardLineCompanion instance = new GxCardLineCompanion();


    /**
     * Builds a new serializer on every call, registering only GxCardDiscount and GxCardInvoice as
     * subclasses; the KClass and KSerializer arrays are matched by index, so their orders must
     * agree.
     */
    public final KSerializer serializer() { return new SealedClassSerializer("ru.sellenex.kmp.sg.front.invoices.GxCardLine", Reflection.getOrCreateKotlinClass(GxCardLine.class), new KClass[]{Reflection.getOrCreateKotlinClass(GxCardDiscount.class), Reflection.getOrCreateKotlinClass(GxCardInvoice.class)}, new KSerializer[]{GxCardDiscount.Companion.serializer(), GxCardInvoice.Companion.serializer()}, new Annotation[0]); }
}
