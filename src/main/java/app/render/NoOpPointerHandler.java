/*
 * Provides one shared PointerInputEventHandler whose invoke returns Unit at once, without reading
 * the scope or suspending.
 */
package app.render;

import app.barcode.b0_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpPointerHandler implements PointerInputEventHandler {
    public static final NoOpPointerHandler INSTANCE = new NoOpPointerHandler();

    @Override
    public final Object invoke(b0_2 scope, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
