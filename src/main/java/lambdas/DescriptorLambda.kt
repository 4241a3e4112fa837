package lambdas

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// Named only by the uncalled case 11 of app.functions.CaseDispatcher (kotlinx PolymorphicSerializer's
// descriptor, copied).

/** Kind 5: the elements of PolymorphicSerializer's descriptor (as kotlinx builds them). */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class DescriptorLambda(val serializer: Any?, val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        val base = (serializer as PolymorphicSerializer<*>).baseClass
        builder.element("type", String.serializer().descriptor)
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${base.simpleName}>", SerialKind.CONTEXTUAL))
    }
}
