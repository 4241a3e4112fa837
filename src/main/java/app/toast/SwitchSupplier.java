package app.toast;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonElement;

/**
 * Suppliers merged into one class, picked by kind:
 * 7, the refresh action of UserRequestMessagesFragment (the messages view refreshes itself, so it does nothing);
 * 8 and 9, the extra request headers of the portal's JSON-RPC requesters (none);
 * 14 and 15, the defaults of the painter composition locals (FallbackIterator.KEY, ActionKind.KEY: none provided);
 * 19, the serializer of ImageLibrary's map (name → name → name → image).
 */
public final class SwitchSupplier implements Function0 {
    public final int kind;

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 7:
                return Unit.INSTANCE;
            case 8:
            case 9:
                return MapsKt.emptyMap();
            case 14:
            case 15:
                return null;
            case 19: {
                var string = BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE);
                var image = JsonElement.Companion.serializer();
                return BuiltinSerializersKt.MapSerializer(string,
                        BuiltinSerializersKt.MapSerializer(string, BuiltinSerializersKt.MapSerializer(string, image)));
            }
            default:
                throw new IllegalArgumentException("SwitchSupplier has no kind " + this.kind);
        }
    }
}
