package payments

/** Named only by the uncalled case 1 of app.ui2.SwitchLambda: an amount to pay. */
interface Amount
