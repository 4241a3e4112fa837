/*
 * Hands a list and two Function2 callbacks straight to ItemAdapter, adding no behaviour of its
 * own.
 */
package app.requests.model;

import java.util.List;

import app.items.ItemAdapter;
import kotlin.jvm.functions.Function2;

public final class ListFunctionPair extends ItemAdapter {
    public ListFunctionPair(List requests, Function2 bindItem, Function2 createViewHolder) {
        super(requests, bindItem, createViewHolder);
    }
}
