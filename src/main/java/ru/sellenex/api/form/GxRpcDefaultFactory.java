/*
 * Supplies one of thirty values through the Function0 interface, selecting the static method by an
 * index stored at construction. Cases 0 to 9 call form-package types, case 10 calls
 * OkHttpRequester, and cases 11 onward call rpcmobile types, so the type of the returned object
 * depends entirely on the index. Only the index is kept, and each call forwards straight to its
 * static method.
 */
package ru.sellenex.api.form;

import kotlin.jvm.functions.Function0;

import ru.sellenex.jsonrpc.OkHttpRequester;
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService;
import ru.sellenex.kmp.rpc.rpcmobile.Account;
import ru.sellenex.kmp.rpc.rpcmobile.AccountRoleEnum;
import ru.sellenex.kmp.rpc.rpcmobile.Address;
import ru.sellenex.kmp.rpc.rpcmobile.AddressActual;
import ru.sellenex.kmp.rpc.rpcmobile.ApxField;
import ru.sellenex.kmp.rpc.rpcmobile.ApxType;
import ru.sellenex.kmp.rpc.rpcmobile.BindResult;
import ru.sellenex.kmp.rpc.rpcmobile.Card;

public final class GxRpcDefaultFactory implements Function0 {
   /**
    * Immutable branch selector. Any value outside 0 to 28, including negatives, ends in the
    * default case.
    */
   public final int index;

public GxRpcDefaultFactory(int index) {
      this.index = index;
   }

@Override
public final Object invoke() {
      switch(this.index){
case 0:
         return GxLabelDirection.createDescriptor();
case 1:
         return GxLabelTextAlign.createDescriptor();
case 2:
         return GxLineFilling.createDescriptor();
case 3:
         return GxLineStyle.createDescriptor();
case 4:
         return GxOnDeviceValue.createDescriptor();
case 5:
         return GxSignMode.enumSerializer();
case 6:
         return GxSignedLine.stringListSerializer();
case 7:
         return GxState.paramListSerializer();
case 8:
         return GxStateDestination.enumSerializer();
case 9:
         return GxStateParamKey.enumSerializer();
case 10:
         // This is the only case that calls neither a form type nor an rpcmobile type, so callers
         // that cast the result must handle it separately.
         return OkHttpRequester.defaultHeaders();
case 11:
         return AbonentService.fieldSerializer();
case 12:
         return AbonentService.listFieldSerializer();
case 13:
         return AbonentService.nestedFieldSerializer();
case 14:
         return Account.detailCardListSerializer();
case 15:
         return Account.stringListSerializer();
case 16:
         return Account.messageListSerializer();
case 17:
         return Account.accountRoleSerializer();
case 18:
         return AccountRoleEnum.enumSerializer();
case 19:
         return Address.fieldSerializer();
case 20:
         return Address.listFieldSerializer();
case 21:
         return AddressActual.fieldSerializer();
case 22:
         return ApxField.apxParamsSerializer();
case 23:
         return ApxType.apxFieldsSerializer();
case 24:
         return ApxType.apxParamsSerializer();
case 25:
         return BindResult.createChildSerializers();
case 26:
         return Card.getAbonentServicesSerializer();
case 27:
         return Card.getActionsSerializer();
case 28:
         return Card.getCardInvoicesSerializer();
// Example: new GxRpcDefaultFactory(29).invoke() and new GxRpcDefaultFactory(-1).invoke() both
// return Card.getRoutesSerializer().
default:
         return Card.getRoutesSerializer();
      }
   }
}
