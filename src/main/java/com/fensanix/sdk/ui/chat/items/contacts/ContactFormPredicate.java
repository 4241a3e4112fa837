/*
 * Wraps six static boolean checks of ContactFormItemViewModel in one Kotlin single-argument
 * function, chosen by the kind set in the constructor, and returns the answer as a boxed Boolean.
 */
package com.fensanix.sdk.ui.chat.items.contacts;

import com.fensanix.sdk.ui.chat.items.ContactFormEntry;

import kotlin.jvm.functions.Function1;

public final class ContactFormPredicate implements Function1 {
    public final int kind;

    public ContactFormPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean result;
        // Kinds 0 to 3 expect a CanSendState, 4 a ContactFormEntry, and any other kind a Boolean;
        // an argument of the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                result = ContactFormItemViewModel.canSendStatePredicate((ContactFormItemViewModel.CanSendState) obj);
                break;
            case 1:
                result = ContactFormItemViewModel.canSendStateCondition((ContactFormItemViewModel.CanSendState) obj);
                break;
            case 2:
                result = ContactFormItemViewModel.canSendStateRule((ContactFormItemViewModel.CanSendState) obj);
                break;
            case 3:
                result = ContactFormItemViewModel.canSendStateFilter((ContactFormItemViewModel.CanSendState) obj);
                break;
            case 4:
                result = ContactFormItemViewModel.contactFormEntryPredicate((ContactFormEntry) obj);
                break;
            default:
                result = ContactFormItemViewModel.flagPredicate((Boolean) obj);
                break;
        }
        // Boolean.valueOf reuses the shared TRUE and FALSE objects instead of allocating.
        return Boolean.valueOf(result);
    }
}
