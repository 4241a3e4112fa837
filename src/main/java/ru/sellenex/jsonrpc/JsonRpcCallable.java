package ru.sellenex.jsonrpc;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class JsonRpcCallable implements Callable {
    // selects which transform is called
    public final int id;
    public final Function1 function;
    public final Object obj;

    /**
     * i chooses the transform: 0 calls invokeTransform, any other value invokeTransformCopy, both
     * on the stored function and object.
     */
    public JsonRpcCallable(Function1 function1, int i, Object obj) {
        this.id = i;
        this.function = function1;
        this.obj = obj;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0:
                return JsonRpcExt.invokeTransform(this.function, this.obj);
            default:
                return JsonRpcExt.invokeTransformCopy(this.function, this.obj);
        }
    }
}
