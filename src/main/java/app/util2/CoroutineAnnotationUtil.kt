/*
 * Turns a Subscription into a suspend call and reads CBOR-related annotations from
 * kotlinx.serialization descriptors. Each lookup returns the value of the first matching
 * annotation, or null or false when there is none.
 */
package app.util2

import app.actions.TypedWrapper
import app.bridge.ContinuationResumeLambda
import app.cbor.CborClassTags
import app.cbor.CborFieldTags
import app.cbor.CborLabel
import app.cbor.CborMarker
import app.cbor.CborNullable
import app.cbor.CborTags
import app.dispatch2.Subscription
import rx.observers.SwitchingObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.descriptors.SerialDescriptor

object CoroutineAnnotationUtil {
    /**
     * Suspends until the continuation is resumed through one of the two ContinuationResumeLambda
     * wrappers handed to the observer.
     */
    suspend fun awaitSubscription(subscription: Subscription): Any? = suspendCancellableCoroutine { cont ->
        val forwardNext = TypedWrapper(ContinuationResumeLambda(cont, type = 1))
        val forwardError = TypedWrapper(ContinuationResumeLambda(cont, type = 2))
        // Both wrappers share cont and differ only in their type argument.
        val observer = SwitchingObserver(0, forwardNext, forwardError)
        subscription.subscribe(observer)
        // Cancelling the coroutine unsubscribes the observer, so the subscription is not left
        // attached.
        cont.invokeOnCancellation {
            observer.unsubscribe()
        }
    }
}

/**
 * Looks only at the annotations of the element at index, not at those of the class.
 */
fun getLabel(descriptor: SerialDescriptor, index: Int): Long? =
    descriptor.getElementAnnotations(index).find { it is CborLabel }
        ?.let { it as CborLabel }
        ?.label()

fun getTags(descriptor: SerialDescriptor, index: Int): LongArray? =
    descriptor.getElementAnnotations(index).find { it is CborTags }
        ?.let { it as CborTags }
        ?.tags()

/**
 * Unlike the element lookups, this reads the annotations on the descriptor itself.
 */
fun getClassTags(descriptor: SerialDescriptor): LongArray? =
    descriptor.annotations.filterIsInstance<CborClassTags>().firstOrNull()
        ?.let { it.tags() }

fun getFieldTags(descriptor: SerialDescriptor, index: Int): LongArray? =
    descriptor.getElementAnnotations(index).find { it is CborFieldTags }
        ?.let { it as CborFieldTags }
        ?.tags()

fun hasMarkerAnnotation(descriptor: SerialDescriptor): Boolean =
    descriptor.annotations.any { it is CborMarker }

fun hasNullableAnnotation(descriptor: SerialDescriptor, index: Int): Boolean =
    descriptor.getElementAnnotations(index).any { it is CborNullable }
