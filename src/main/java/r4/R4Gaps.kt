package r4

// Named only by app.render.FormatLambda (lead rulings 07:31 / 07:42): declared minimally.

/** The value FormatLambda variant 4 receives. */
interface j0_2
