/*
 * Acts as a table of zero-argument suppliers in which the stored index picks what invoke returns.
 * Indices 0 to 20 and 23 to 25 return serializers for poll, service, user-request and message
 * types. Indices 21 and 22 call static methods of GMTDate. Index 26 throws. Index 27 calls s_2.d
 * and then throws. Index 28 and the default build values from o3.
 */
package ru.sellenex.kmp.rpc.rpcmobile;

import io.ktor.util.date.GMTDate;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

import app.util2.x1_2;

import o3.q0_2;

import ru.sellenex.app.api.messages.GxMessage;
import ru.sellenex.app.api.messages.GxMessageAccent;
import ru.sellenex.kmp.rpc.urequest.RAction;
import ru.sellenex.kmp.rpc.urequest.RActionType;
import ru.sellenex.kmp.rpc.urequest.RAttachment;
import ru.sellenex.kmp.rpc.urequest.RAttachmentTypeEnum;
import ru.sellenex.kmp.rpc.urequest.RDirectionEnum;
import ru.sellenex.kmp.rpc.urequest.REmergencyContact;
import ru.sellenex.kmp.rpc.urequest.RProvider;
import ru.sellenex.kmp.rpc.urequest.RStatusCodeEnum;
import ru.sellenex.kmp.rpc.urequest.RUserRequest;
import ru.sellenex.kmp.rpc.urequest.RUserRequestAllowedAction;
import ru.sellenex.kmp.rpc.urequest.RUserRequestMessage;
import ru.sellenex.kmp.rpc.urequest.RUserRequestStatus;

import u2.s_2;

public final class ProviderFactory implements Function0 {
    // selects which value is produced
    public final int id;

    public ProviderFactory(int type) {
        this.id = type;
    }

    @Override
    public final Object invoke() {
        switch (id) {
        case  0: return PollDetails.documentsSerializer();
        case  1: return PollQuestion.createChildSerializers();
        case  2: return PollSaveUserVotesResult.createSerializer();
        case  3: return ServiceToAdd.childSerializers();
        case  4: return RAction.childSerializers();
        case  5: return RAction.listSerializer();
        case  6: return RAction.itemsSerializer();
        case  7: return RActionType.childSerializers();
        case  8: return RAttachment.childSerializers();
        case  9: return RAttachmentTypeEnum.enumSerializer();
        case 10: return RDirectionEnum.enumSerializer();
        case 11: return REmergencyContact.childSerializers();
        case 12: return RProvider.childSerializers();
        case 13: return RStatusCodeEnum.enumSerializer();
        case 14: return RUserRequest.childSerializers();
        case 15: return RUserRequest.listSerializer();
        case 16: return RUserRequest.itemsSerializer();
        case 17: return RUserRequestAllowedAction.childSerializers();
        case 18: return RUserRequestMessage.childSerializers();
        case 19: return RUserRequestStatus.childSerializers();
        case 20: return RUserRequestStatus.itemsSerializer();
        case 21: return GMTDate.b();
        case 22: return GMTDate.a();
        case 23: return GxMessage.childSerializers();
        case 24: return GxMessage.itemsSerializer();
        case 25: return GxMessageAccent.childSerializers();
        // This branch never returns: invoking it throws IllegalStateException naming a missing
        // LocalSavedStateRegistryOwner composition local.
        case 26: throw new IllegalStateException(
                       "CompositionLocal LocalSavedStateRegistryOwner not present");
        case 27:
            // The message goes to s_2.d first. If that call returns, the following throw still
            // ends the branch.
            s_2.d("Unexpected call to default provider");
            throw new KotlinNothingValueException();
        case 28: return x1_2.a(1, o3.s_2.d);
        // Reached by every id outside 0 to 28, including negative ids.
        default: return new q0_2(o3.s_2.e);
        }
    }
}
