package r4

// Named only by app.render.FormatLambda: declared minimally.

/** The value FormatLambda variant 4 receives. */
interface j0_2
