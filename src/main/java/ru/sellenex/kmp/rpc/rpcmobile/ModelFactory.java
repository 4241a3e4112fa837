/*
 * Produces serializers for rpcmobile model classes when invoked rather than when constructed. Each
 * instance stores one index, and invoke calls the static factory that the index picks on one of
 * the model types.
 */
package ru.sellenex.kmp.rpc.rpcmobile;

import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0 {
    // selects which value is produced
    public final int id;

    public ModelFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The mapping is positional. For example, 1 gives the previous-indication source
        // serializer of Counter and 2 its current one. Renumbering cases changes what each
        // existing instance returns.
        switch (id) {
        case  0: return CardInvoice.childSerializers();
        case  1: return Counter.prevIndicationSourceSerializer();
        case  2: return Counter.currentIndicationSourceSerializer();
        case  3: return CounterHistory.childSerializers();
        case  4: return CounterIndications.itemsSerializer();
        case  5: return DetailCard.createChildSerializers();
        case  6: return DeviceTypeEnum.createEnumSerializer();
        case  7: return ExtMessage.childSerializers();
        case  8: return ExtMessage.itemsSerializer();
        case  9: return ExtMessageAccent.childSerializers();
        case 10: return Finances.listSerializer();
        case 11: return History.itemListSerializer();
        case 12: return IdentificationStatusEnum.enumSerializer();
        case 13: return IndicationSourceEnum.enumSerializer();
        case 14: return InvoiceToAdd.createDescSerializer();
        case 15: return InvoiceToAdd.createGuidsSerializer();
        case 16: return InvoiceTypeEnum.createEnumSerializer();
        case 17: return PayFinances.childSerializers();
        case 18: return PayHistory.payHistoryItemListSerializer();
        case 19: return PayHistoryItemSaldo.childSerializers();
        case 20: return PaySectionHistory.childSerializers();
        case 21: return PaySectionHistoryItem.operationsSerializer();
        case 22: return PaySectionHistoryOper.createFormFieldsSerializer();
        case 23: return PaymentCartInfo.allowedAgentsSerializer();
        case 24: return PaymentForm.extentsSerializer();
        case 25: return PaymentGate.createParametersSerializer();
        case 26: return Poll.childSerializer();
        case 27: return PollDetails.questionsSerializer();
        case 28: return PollDetails.fieldsSerializer();
        // Every id outside 0 to 28 returns the grouped-documents serializer of PollDetails, so an
        // out-of-range id yields this value rather than failing.
        default: return PollDetails.groupedDocumentsSerializer();
        }
    }
}
