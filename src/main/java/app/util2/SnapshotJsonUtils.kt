/*
 * Builds a JsonHolder from StringFormat.Default's settings plus caller changes, rejecting bad
 * indents and unusable polymorphic registrations. It also manages the calling thread's snapshot so
 * reads can be observed. The current snapshot comes from ListenerRegistry's thread-local. A
 * transparent snapshot owned by this thread is reused by swapping its readObserver in place. Any
 * other case gets a separate snapshot that is entered, used, then restored from and disposed.
 * applySnapshotObserver reverses what resetSnapshot sets up: a reused snapshot gets an observer
 * back, and a new nested one is disposed.
 */
package app.util2

import app.compose.lambda.ComposeUtils
import app.serial.descriptors.AbstractKind
import app.serial.descriptors.ContextualKind
import app.serial.descriptors.ListKind
import app.serial.descriptors.MapKind
import app.serial.descriptors.PolymorphicKind
import app.serial.descriptors.PrimitiveKind
import app.serial.json.JsonBuilder
import app.serial.json.JsonHolder
import app.serial.json.MarkdownConfiguration
import app.serial.json.StringFormat
import app.serial.modules.EmptySerializersModule
import app.serial.modules.SerializersModuleBuilder
import app.snapshot.ListenerRegistry
import app.snapshot.MutableSnapshot
import app.snapshot.SessionResult
import app.snapshot.TransparentMutableSnapshot
import app.snapshot.TransparentReadonlySnapshot
import markdown.MarkdownOption

/**
 * Every setting of StringFormat.Default, including its serializers module, is copied before
 * builderAction runs, so the caller only changes what differs.
 */
fun createJson(builderAction: JsonBuilder.() -> Unit): JsonHolder {
    val from = StringFormat.Default
    val builder = JsonBuilder()
    val markdownConfiguration = from.configuration
    builder.encodeDefaults = markdownConfiguration.encodeDefaults
    builder.explicitNulls = markdownConfiguration.explicitNulls
    builder.ignoreUnknownKeys = markdownConfiguration.ignoreUnknownKeys
    builder.isLenient = markdownConfiguration.isLenient
    builder.prettyPrint = markdownConfiguration.prettyPrint
    builder.indent = markdownConfiguration.indent
    builder.classDiscriminator = markdownConfiguration.classDiscriminator
    builder.flavor = markdownConfiguration.flavor
    builder.allowStructuredMapKeys = markdownConfiguration.allowStructuredMapKeys
    builder.useAlternativeNames = markdownConfiguration.useAlternativeNames
    builder.allowSpecialFloatingPointValues = markdownConfiguration.allowSpecialFloatingPointValues
    builder.serializersModule = from.serializersModule
    builder.builderAction()
    // These checks see the values after builderAction. Without prettyPrint, any indent other than
    // four spaces throws. With prettyPrint, a custom indent may hold only space, tab, CR or LF.
    if (!builder.prettyPrint) {
        if (builder.indent != "    ") {
            throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }
    } else if (builder.indent != "    ") {
        var result = 0
        // result becomes 1 at the first disallowed character and the loop stops. For example, "\t"
        // passes but "  x" throws.
        for (ch in builder.indent) {
            result = if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') 1 else 0
            if (result != 0) break
        }
        if (result != 0) {
            throw IllegalArgumentException("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.indent}")
        }
    }
    val markdownConfiguration2 =
        MarkdownConfiguration(
            encodeDefaults = builder.encodeDefaults,
            ignoreUnknownKeys = builder.ignoreUnknownKeys,
            isLenient = builder.isLenient,
            allowSpecialFloatingPointValues = builder.allowSpecialFloatingPointValues,
            prettyPrint = builder.prettyPrint,
            explicitNulls = builder.explicitNulls,
            indent = builder.indent,
            classDiscriminator = builder.classDiscriminator,
            allowStructuredMapKeys = builder.allowStructuredMapKeys,
            useAlternativeNames = builder.useAlternativeNames,
            flavor = builder.flavor
        )
    val module = builder.serializersModule
    val holder = JsonHolder(markdownConfiguration2, module)

    // Validation runs only for a non-empty module, and that module must be a
    // SerializersModuleBuilder or the cast throws.
    if (module != EmptySerializersModule) {
        val option = MarkdownOption(markdownConfiguration2)
        module as SerializersModuleBuilder

        // A null scoped serializer aborts with NoWhenBranchMatchedException. Non-null entries are
        // not checked further.
        for ((key, value) in module.scopedSerializers) {
            when (value) {
                null -> throw NoWhenBranchMatchedException()
                else -> {}
            }
        }

        // Each subclass serializer under each polymorphic base is checked, and the first failure
        // throws.
        for ((kClass, map) in module.polyBase2Serializers) {
            for ((key, value) in map) {
                val descriptor = value.descriptor
                val kind = descriptor.kind
                // Abstract kinds and the open polymorphic kind are rejected outright, since a
                // subclass must be concrete.
                if (kind !is AbstractKind && kind != PolymorphicKind.OPEN) {
                    // When option.enabled, list, map, primitive and contextual kinds are rejected.
                    // Other kinds pass, but each of their element names is compared with
                    // option.name, and a match throws.
                    if (!option.enabled || (kind != ListKind.INSTANCE && kind != MapKind.INSTANCE && kind !is PrimitiveKind && kind !is ContextualKind)) {
                        if (option.enabled) {
                            for (i in 0..<descriptor.elementsCount) {
                                val s = descriptor.getElementName(i)
                                if (s == option.name)
                                    throw IllegalArgumentException(
                                        "Polymorphic serializer for $key has property '$s' that conflicts with " +
                                                "JSON class discriminator. You can either change class discriminator in JsonConfiguration, " +
                                                "rename property with @SerialName annotation or fall back to array polymorphism"
                                    )
                            }
                        }

                    } else {
                        throw IllegalArgumentException("Serializer for ${key.simpleName} of kind ${kind} cannot be serialized polymorphically with class discriminator.")
                    }
                } else {
                    throw IllegalArgumentException("Serializer for ${key.simpleName} can't be registered as a subclass for polymorphic serialization " +
                            "because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class.")
                }
            }
        }

        // Default providers need no validation.
        for ((key, value) in module.polyBase2DefaultSerializerProvider) {
        }

        for ((key, value) in module.polyBase2DefaultDeserializerProvider) {
        }
    }

    return holder
}

fun currentSnapshot(): SessionResult? =
    ListenerRegistry.threadLocal.get()

/**
 * A transparent snapshot owned by the calling thread is returned as is, with only its readObserver
 * cleared.
 */
fun resetSnapshot(snapshot: SessionResult?): SessionResult? {
    if (snapshot is TransparentMutableSnapshot && snapshot.threadId == ComposeUtils.currentThreadId()) {
        snapshot.readObserver = null
        return snapshot
    }
    if (snapshot is TransparentReadonlySnapshot && snapshot.threadId == ComposeUtils.currentThreadId()) {
        snapshot.readObserver = null
        return snapshot
    }
    // In every other case, including null or a snapshot from another thread, a nested snapshot is
    // created and entered. The caller then gets that new snapshot instead of the argument.
    val newSnapshot = ListenerRegistry.createNested(snapshot, null, false)
    newSnapshot.enter()
    return newSnapshot
}

/**
 * A null observer skips all snapshot handling and just runs block.
 */
fun <T> withSnapshotObserver(block: () -> T, readObserver: ((Any) -> Unit)?): T {
    if (readObserver == null) return block()

    val current: SessionResult? = currentSnapshot()

    if (current is TransparentMutableSnapshot && current.threadId == ComposeUtils.currentThreadId()) {
        val prevRead: ((Any) -> Unit)? = current.readObserver
        val prevWrite: ((Any) -> Unit)? = current.writeObserver
        try {
            // The caller's observer is merged with the existing one while block runs. The finally
            // puts back both previous observers even if block throws.
            current.readObserver = ListenerRegistry.mergeObserver(readObserver, prevRead, isNotified = true)
            current.writeObserver = prevWrite
            return block()
        } finally {
            current.readObserver = prevRead
            current.writeObserver = prevWrite
        }
    }

    // A current snapshot that is not a MutableSnapshot gets a nested snapshot carrying the
    // observer. Otherwise a TransparentMutableSnapshot is made, parented to the current snapshot
    // or to null when there is none.
    val snapshot: SessionResult = if (current != null && current !is MutableSnapshot) {
        if (readObserver == null) return block()
        current.takeNestedSnapshot(readObserver)
    } else {
        TransparentMutableSnapshot(
            parentSnapshot = current as? MutableSnapshot,
            readObserver = readObserver,
            writeObserver = null,
            inheritParentAllocation = true,
            hasPendingChanges = false
        )
    }

    // Nested finally blocks make the previous snapshot current again before the temporary one is
    // disposed. Both steps run even when block throws.
    try {
        val previous: SessionResult? = snapshot.enter()
        try {
            return block()
        } finally {
            SessionResult.restore(previous)
        }
    } finally {
        snapshot.dispose()
    }
}

fun applySnapshotObserver(
    snapshot: SessionResult?,
    previous: SessionResult,
    readObserver: ((Any) -> Unit)?
) {
    // The same object means a reused transparent snapshot, so only its readObserver is set. Any
    // other snapshot type at this point is an error.
    if (snapshot === previous) {
        if (snapshot is TransparentMutableSnapshot) {
            snapshot.readObserver = readObserver
            return
        }
        if (snapshot is TransparentReadonlySnapshot) {
            snapshot.readObserver = readObserver
            return
        }
        error("Non-transparent snapshot was reused: $snapshot")
    } else {
        // Otherwise snapshot becomes current again and the separate previous snapshot is disposed.
        SessionResult.restore(snapshot)
        previous.dispose()
    }
}
