package z1

// Named only by app.render.FormatLambda: declared minimally.

/** The value FormatLambda variant 0 receives (a modifier scope). */
interface m1_2
