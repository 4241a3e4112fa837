package app.content

/** Named only by the uncalled case 1 of app.ui2.KeyPredicate: what a component renders. */
interface ContentSpec
