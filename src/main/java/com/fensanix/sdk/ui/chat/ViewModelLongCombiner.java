/*
 * Stateless Function2 that casts both arguments to Long and returns JivoChatViewModel.combineLongs
 * of them.
 */
package com.fensanix.sdk.ui.chat;

import kotlin.jvm.functions.Function2;

public final class ViewModelLongCombiner implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return JivoChatViewModel.combineLongs((Long) p0, (Long) p1);
    }
}
