package app.lambdas2

/**
 * The receiver of the app.cards.DispatchLambda lambda that always yields the plain Modifier (its
 * default kind). Only the type is used; no library type could be matched to it.
 */
interface m1_2
