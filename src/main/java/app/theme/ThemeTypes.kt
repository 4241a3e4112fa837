package app.theme

/** Named only by the uncalled case 8 of app.ui2.KeyPredicate: the theme in force. */
interface ThemeState

/** Named only by the uncalled case 8 of app.ui2.KeyPredicate. */
interface ThemeConfig
