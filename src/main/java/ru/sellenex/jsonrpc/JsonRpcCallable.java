package ru.sellenex.jsonrpc;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class JsonRpcCallable implements Callable {
    // tells apart the Callable blocks this stands for
    public final int id;
    public final Function1 function;
    public final Object obj;

    /**
     * i tells apart the JsonRpcExt blocks Callable { transform(it) } that this stands for; each
     * applies the stored function to the stored object.
     */
    public JsonRpcCallable(Function1 function1, int i, Object obj) {
        this.id = i;
        this.function = function1;
        this.obj = obj;
    }

    @Override
    public final Object call() {
        return this.function.invoke(this.obj);
    }
}
