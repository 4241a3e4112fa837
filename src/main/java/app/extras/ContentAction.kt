package app.extras

/** Named only by the uncalled case 1 of app.ui2.KeyPredicate: a component's action. */
interface ContentAction
