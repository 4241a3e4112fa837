package app.drawerstate

/** Named only by the uncalled cases 11 and 13 of app.ui2.KeyPredicate: how the drawer is shown. */
interface DrawerMode
