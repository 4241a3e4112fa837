package app.invoice

import abonent.payment.ExInvoice
import abonent.payment.ServiceKind
import ru.sellenex.kmp.rpc.rpcmobile.Address

// app.render.FormatLambda variant 3 (the address an invoice is grouped under on the invoice list,
// app.lambdas.LambdaDispatcher 15) reads an invoice's kind and address: the ExInvoice the list
// holds, its service kind and the address of its (first) service's abonent.

typealias Invoice = ExInvoice

val ExInvoice.kind: ServiceKind get() = serviceType

val ExInvoice.address: Address? get() = abonentServices.firstOrNull()?.abonent?.address
