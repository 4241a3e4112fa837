package meters

import app.session.ChequeService

/**
 * Meter side of a cheque service session; the forms reach the meters through the service.
 */
class CounterController(val service: ChequeService)
