/*
 * Holds a list, a function and an object so that one of two JsonRpcExt add operations on that list
 * can run later as a Runnable.
 */
package ru.sellenex.jsonrpc;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class JsonRpcRunnable implements Runnable {
    // selects which add operation runs
    public final int id;
    public final List list;
    public final Function1 function1;
    public final Object obj;

    public JsonRpcRunnable(List list, Function1 function12, Object obj, int i) {
        this.id = i;
        this.list = list;
        this.function1 = function12;
        this.obj = obj;
    }

    @Override
    public final void run() {
        // An id of 0 calls addTransformed. Every other id calls addTransformedCopy. Both receive
        // the same three stored values.
        switch (this.id) {
            case 0:
                JsonRpcExt.addTransformed(this.list, this.function1, this.obj);
                return;
            default:
                JsonRpcExt.addTransformedCopy(this.list, this.function1, this.obj);
                return;
        }
    }
}
