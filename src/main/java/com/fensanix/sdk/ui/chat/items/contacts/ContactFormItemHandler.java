/*
 * Adapts two static flag-change callbacks of ContactFormItemViewHolder into one Kotlin
 * single-argument function, picking the callback by the kind value fixed at construction and
 * passing along the captured binding and holder.
 */
package com.fensanix.sdk.ui.chat.items.contacts;

import com.fensanix.sdk.databinding.DgItemContactFormBinding;

import kotlin.jvm.functions.Function1;

public final class ContactFormItemHandler implements Function1 {
    public final int kind;
    public final DgItemContactFormBinding binding;
    public final ContactFormItemViewHolder holder;

    public ContactFormItemHandler(DgItemContactFormBinding dgItemContactFormBinding, ContactFormItemViewHolder contactFormItemViewHolder, int i) {
        this.kind = i;
        this.binding = dgItemContactFormBinding;
        this.holder = contactFormItemViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the primary callback; every other kind, including negative values, falls
        // to the secondary one.
        switch (this.kind) {
            case 0:
                return ContactFormItemViewHolder.onPrimaryFlagChanged(this.binding, this.holder, (Boolean) obj);
            default:
                return ContactFormItemViewHolder.onSecondaryFlagChanged(this.binding, this.holder, (Boolean) obj);
        }
    }
}
