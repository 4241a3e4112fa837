package app.form2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * The content of one unlock-keypad grid item (LazyGridItemScope, composer, changed): keypadKey
 * (KeypadKey.kt) for [key]; a Java door because the lowered grid passes the composer by hand.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ComposeLambda implements Function3<Object, Object, Object, Object> {
    private final String key;
    private final Function1 onComplete;
    private final Function1 onCancel;
    private final CoroutineScope scope;
    private final MutableState code;
    private final MutableState error;

    public ComposeLambda(String key, Function1 onComplete, Function1 onCancel, CoroutineScope scope,
            MutableState code, MutableState error) {
        this.key = key;
        this.onComplete = onComplete;
        this.onCancel = onCancel;
        this.scope = scope;
        this.code = code;
        this.error = error;
    }

    @Override
    public Object invoke(Object itemScope, Object composer, Object changed) {
        KeypadKeyKt.keypadKey(key, onComplete, onCancel, scope, code, error, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
