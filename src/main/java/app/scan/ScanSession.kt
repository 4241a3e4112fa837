package app.scan

/** A meter scan's session: the task that loads the meter being read (PaymentLambda kind 3). */
typealias ScanSession = app.abonent.PaymentLambda
