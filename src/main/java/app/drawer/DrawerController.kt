package app.drawer

/** Named only by the uncalled cases 11 and 13 of app.ui2.KeyPredicate: the navigation drawer's controller. */
interface DrawerController
