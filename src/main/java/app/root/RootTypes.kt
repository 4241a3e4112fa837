package app.root

/** Named only by the uncalled cases 10 to 13 of app.ui2.KeyPredicate: the app root's actions. */
interface RootActions

/** Named only by the uncalled cases 11 to 13 of app.ui2.KeyPredicate: the app root's state. */
interface RootState
