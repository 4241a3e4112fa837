package app.strings

/**
 * Texts of the embedded form apps by resource name, for a screen state. Named only by the uncalled
 * case 23 of app.lambdas.LambdaDispatcher and by the permanently left-out app/elvavio portal demo;
 * the table is not in the tree.
 */
object StringResources {
    @JvmStatic
    external fun localize(state: Any?, resourceName: String): String
}
